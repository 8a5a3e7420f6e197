package app.ui.listeners;

import app.bands.ProfileBand;
import app.checkout.dispatch.ActionRunnable;
import app.interfaces.ResultCallback;

import com.soltator.fragments.ProfileFragment;

import java.io.IOException;

/**
 * Runs the profile band's load on the thread that calls run. On success it posts an ActionRunnable
 * for the band to the UI thread.
 */
public class ProfileBandLoader implements Runnable{
    public final ProfileFragment fragment;
    public final ProfileBand band;

    public ProfileBandLoader(ProfileFragment fragment, ProfileBand band) {
        this.fragment = fragment;
        this.band = band;
    }

    @Override
    public synchronized void run() {
    // onError and a thrown IOException both end the run with no further action.
    try {this.band.load( new ResultCallback() {
        @Override
        public void onSuccess() {
            // Nothing is posted when the fragment has no activity or it is finishing.
            if (ProfileBandLoader.this.fragment.getActivity() == null || ProfileBandLoader.this.fragment.getActivity().isFinishing()) {
                return;
            }
            ProfileBandLoader.this.fragment.getActivity().runOnUiThread(new ActionRunnable(ProfileBandLoader.this.band));
        }

        @Override
        public void onError() {
        }
    });
        } catch (IOException e) {
    }
    }
}
