/*
 * Dispatches a row click by kind: kind 0 forwards to a HistoryAdapter's listener, kind 5 first
 * records the row as a SeasonEpisodeAdapter's selectedIndex and then forwards, and every other
 * kind forwards to a SideMenuListAdapter's clickListener.
 */
package app.adapter;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    public final Object adapter;
    public final int position;
    public final int kind;

    public ClickListener(Object adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                HistoryAdapter history = (HistoryAdapter) this.adapter;
                if (history.listener != null) {
                    history.listener.onItemClick(this.position, v);
                }
                return;
            }
            case 5: {
                SeasonEpisodeAdapter episodes = (SeasonEpisodeAdapter) this.adapter;
                // Stored before the listener runs, so the listener already sees the clicked row as
                // the selected one.
                episodes.selectedIndex = this.position;
                if (episodes.listener != null) {
                    episodes.listener.onItemClick(this.position, v);
                }
                return;
            }
            default: {
                // 6: EpisodeAdapter, 7: SelectAdapter seasons, 8: SelectAdapter tracks and options
                SideMenuListAdapter list = (SideMenuListAdapter) this.adapter;
                // Unlike the other branches there is no null check, so clickListener must be set
                // for these kinds.
                list.clickListener.onItemClick(this.position, v);
                return;
            }
        }
    }
}
