package com.soltator.fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * An onboarding slide whose button goes on to the next step; the hosting screen moves the
 * onboarding on.
 */
public class ContinueAccountBaseSlide extends Fragment {

    public interface Host {
        void continueOnboarding();
    }

    public Host host;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = (Host) context;
    }
}
