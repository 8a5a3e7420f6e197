/*
 * Forwards a click to the static ScanningFragmentForRetake.onRetakeClick with the fragment given
 * at construction. The clicked view is ignored, so one instance can serve several views.
 */
package app.ui.listeners;

import android.view.View;

import com.soltator.fragments.ScanningFragmentForRetake;

public class RetakeClickListener implements View.OnClickListener {

    public final ScanningFragmentForRetake fragment;

    public RetakeClickListener(ScanningFragmentForRetake fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ScanningFragmentForRetake.onRetakeClick(fragment);
    }
}
