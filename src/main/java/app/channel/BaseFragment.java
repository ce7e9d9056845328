package app.channel;

import android.content.Context;
import android.content.res.Resources;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Fragment base with the short names the pages call.
 */
public class BaseFragment extends Fragment {

    public final FragmentActivity h() {
        return getActivity();
    }

    public final Context j() {
        return getContext();
    }

    public final Resources m() {
        return getResources();
    }

    public final FragmentActivity J() {
        return requireActivity();
    }

    public final Context K() {
        return requireContext();
    }

    public void B() {
    }

    public void z() {
    }

    @Override
    public void onResume() {
        super.onResume();
        B();
    }

    @Override
    public void onPause() {
        super.onPause();
        z();
    }
}
