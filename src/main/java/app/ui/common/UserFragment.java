/*
 * Shows the user page and sends both of its buttons through one click handler. The register button
 * asks the activity's AuthManager to register the device, and any other clicked view opens the
 * change-password dialog with this fragment as its PasswordChangeListener.
 */
package app.ui.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;


import androidx.fragment.app.Fragment;
import io.unknown.p2.android.R;

import org.bitspark.android.Spark;

import player.PasswordChangeListener;

import support.ChangePasswordDialog;
// the user page: opens the change-password dialog
public final class UserFragment extends Fragment implements PasswordChangeListener, View.OnClickListener {
    public Button passwordButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_user, container, false);
        passwordButton = root.findViewById(R.id.user_password_button);
        // Both buttons share this fragment as their listener, so onClick tells them apart by view
        // id.
        passwordButton.setOnClickListener(this);
        root.findViewById(R.id.user_register_button).setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.user_register_button) {
            ((Spark) getActivity()).authManager.registerDevice();
            return;
        }
        // Every view other than the register button, which here means the password button, opens a
        // new dialog. requireContext throws if the fragment is no longer attached.
        new ChangePasswordDialog(requireContext(), this).show();
    }
}
