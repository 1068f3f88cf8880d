package com.lc.jiwo.library.lecheng.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the LeCheng player fragments. When it starts it reports itself to a host activity that
 * implements BackHandlerInterface, so the host knows which player is showing.
 */
public class MediaPlayFragment extends Fragment {

    public interface BackHandlerInterface {
        void setSelectedFragment(MediaPlayFragment selectedFragment);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() instanceof BackHandlerInterface) {
            ((BackHandlerInterface) getActivity()).setSelectedFragment(this);
        }
    }
}
