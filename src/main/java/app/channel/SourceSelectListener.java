/*
 * Item listener for an episode list. A click selects the source at that position in the adapter's
 * sources and forwards the position, channel and list to the view model's selectSource. If the
 * view model isn't ready, a toast is shown instead.
 */
package app.channel;

import android.view.View;
import android.widget.Toast;

import app.adapter.ItemSelectListener;

import app.adapter.SeasonEpisodeAdapter;
import io.unknown.p2.android.R;

import org.bitspark.android.beans.ChannelBean;

import toast.ToastUtil;

public final class SourceSelectListener implements ItemSelectListener {
    public final ChannelFragment host;
    public final SeasonEpisodeAdapter episodeAdapter;
    public final ChannelBean channel;

    public SourceSelectListener(ChannelFragment host, SeasonEpisodeAdapter episodeAdapter, ChannelBean channel) {
        this.host = host;
        this.episodeAdapter = episodeAdapter;
        this.channel = channel;
    }

    @Override
    public final void onItemClick(int position, View view) {
        if (!host.viewModel.ready) {
            ToastUtil.makeText(host.getContext(), Toast.LENGTH_SHORT, host.getResources().getString(R.string.advise_delete_outdated_programs)).show();
        } else {
            // The cast requires the adapter's list to hold SourcesBean items; the same list is
            // passed on, so position indexes it in both places.
            host.viewModel.selectedSource = (ChannelBean.SourcesBean) episodeAdapter.sources.get(position);
            host.viewModel.selectSource(position, channel, episodeAdapter.sources);
        }
    }
}
