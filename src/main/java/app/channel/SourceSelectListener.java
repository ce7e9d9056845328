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
    public final SeasonEpisodeAdapter pages;
    public final ChannelBean channel;

    public SourceSelectListener(ChannelFragment host, SeasonEpisodeAdapter pages, ChannelBean channel) {
        this.host = host;
        this.pages = pages;
        this.channel = channel;
    }

    @Override
    public final void onItemClick(int position, View view) {
        if (!host.viewModel.ready) {
            ToastUtil.makeText(host.getContext(), Toast.LENGTH_SHORT, host.getResources().getString(R.string.advise_delete_outdated_programs)).show();
        } else {
            host.viewModel.selectedSource = (ChannelBean.SourcesBean) pages.sources.get(position);
            host.viewModel.selectSource(position, channel, pages.sources);
        }
    }
}
