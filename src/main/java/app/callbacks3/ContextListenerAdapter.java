/*
 * Calls NewPasswordActivityBase's inject step when the activity's context becomes available, so
 * injection waits until a context exists.
 */
package app.callbacks3;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class ContextListenerAdapter implements OnContextAvailableListener {
  public final NewPasswordActivityBase activity;

  public ContextListenerAdapter(NewPasswordActivityBase activityBase) {
    this.activity = activityBase;
  }

  @Override public void onContextAvailable(Context context) {
    activity.inject();
  }
}
