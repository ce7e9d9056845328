/*
 * Shows the detail page for the title that PlayerManager currently holds. It sets the inherited
 * channel field before ChannelFragment builds the view.
 */
package app.channel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.bitspark.android.utils.PlayerManager;

/** The detail page opened from the VOD grid for the title PlayerManager holds. */
public class PlayFragment extends ChannelFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This must come before the super call, so the channel is already set while the parent
        // builds its views.
        channel = PlayerManager.instance.channel;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
