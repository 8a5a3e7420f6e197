/*
 * Loads a RestockBand off the UI thread, following the same pattern as ProfileBandLoader. After a
 * successful load, and only while the fragment still has an activity that is not finishing, it
 * posts an ActionRunnable for the band onto the UI thread. onError and an IOException from load
 * are both dropped.
 */
package app.ui.listeners;

import android.app.Activity;

import app.bands.RestockBand;
import app.checkout.dispatch.ActionRunnable;
import app.interfaces.ResultCallback;

import com.soltator.fragments.ProfileFragment;

import java.io.IOException;

public class RestockBandLoader implements Runnable {
    public final ProfileFragment fragment;
    public final RestockBand band;

    public RestockBandLoader(ProfileFragment fragment, RestockBand band) {
        this.fragment = fragment;
        this.band = band;
    }

    @Override
    public synchronized void run() {
    try {
        this.band.load(new ResultCallback() {
            @Override
            public void onSuccess() {
                // Checked inside the callback because the load can finish after the fragment has
                // lost its activity.
                if (RestockBandLoader.this.fragment.getActivity() == null || RestockBandLoader.this.fragment.getActivity().isFinishing()) {
                    return;
                }

                Activity activity = RestockBandLoader.this.fragment.getActivity();
                RestockBand restockBand = RestockBandLoader.this.band;
                activity.runOnUiThread(new ActionRunnable(restockBand));
            }

            @Override
            public void onError() {
            }
        });
    } catch (IOException e) {}
    }
}
