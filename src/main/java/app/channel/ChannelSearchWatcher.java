/*
 * Filters the live channels as the search text changes. Only afterTextChanged acts: for kind 3 it
 * passes the whole current text to LiveFragment.searchChannels.
 */
package app.channel;

import android.text.Editable;
import android.text.TextWatcher;

/** kind 3: text of the live search box filters the channels. */
public final class ChannelSearchWatcher implements TextWatcher {
    public final int kind;
    public final Object owner;

    public ChannelSearchWatcher(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any other kind ignores the change; the owner is cast to LiveFragment only for kind 3.
        switch (kind) {
            case 3:
                LiveFragment.searchChannels((LiveFragment) owner, s.toString());
                break;
            default:
                break;
        }
    }
}
