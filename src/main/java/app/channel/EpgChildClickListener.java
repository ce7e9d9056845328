/*
 * Passes a programme click, together with the channel id captured when the listener was made, to
 * LiveFragment.playEpgProgram. It returns that method's result as whether the click was handled.
 */
package app.channel;

import android.view.View;
import android.widget.ExpandableListView;

/** Click on an EPG programme: play it as catch-up. */
public final class EpgChildClickListener implements ExpandableListView.OnChildClickListener {
    public final LiveFragment owner;
    public final int channelId;

    public EpgChildClickListener(LiveFragment owner, int channelId) {
        this.owner = owner;
        this.channelId = channelId;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return LiveFragment.playEpgProgram(owner, v, groupPosition, childPosition, channelId);
    }
}
