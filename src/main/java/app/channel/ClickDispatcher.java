/*
 * Click listener whose action code picks the effect: action 0 asks the host's view model to
 * refresh, and any other value shows a short no-source toast.
 */
package app.channel;

import android.view.View;
import android.widget.Toast;

import io.unknown.p2.android.R;

import toast.ToastUtil;

public final class ClickDispatcher implements View.OnClickListener {
    public final int action;
    public final ChannelFragment host;

    public ClickDispatcher(ChannelFragment host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: host.viewModel.refresh(); break;
            default: ToastUtil.makeText(host.getContext(), Toast.LENGTH_SHORT, host.getResources().getString(R.string.no_source)).show(); break;
        }
    }
}
