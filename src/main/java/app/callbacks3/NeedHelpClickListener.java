/*
 * Debounces taps on the help link by comparing the elapsed-realtime clock with the time of the
 * last accepted tap.
 */
package app.callbacks3;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;

import app.support.SupportLauncher;

/**
 * Opens the help center; taps within minInterval milliseconds of the last one are ignored.
 */
public class NeedHelpClickListener implements View.OnClickListener {
  public final Activity activity;
  public final long minInterval;
  /**
   * Starts at 0, so the first tap passes once the time since boot exceeds minInterval.
   */
  public long lastClickTime = 0L;

  public NeedHelpClickListener(Activity activity, long minInterval) {
    this.activity = activity;
    this.minInterval = minInterval;
  }

  @Override
  public void onClick(View v) {
    long now = SystemClock.elapsedRealtime();
    if (now - lastClickTime < minInterval) {
      return;
    }
    // Only accepted taps reset the window: with minInterval 1000, taps at 5000, 5600 and 6100 open
    // the help center at 5000 and 6100.
    lastClickTime = now;
    SupportLauncher.openHelpCenter(activity);
  }
}
