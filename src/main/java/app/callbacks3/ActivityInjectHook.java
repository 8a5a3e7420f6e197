/*
 * Calls the host's inject() whenever the context-aware activity reports that its context is
 * available.
 */
package app.callbacks3;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class ActivityInjectHook implements OnContextAvailableListener {

  public final WineListInjectActivity host;

  public ActivityInjectHook(WineListInjectActivity host) {
    this.host = host;
  }

  @Override
  public void onContextAvailable(Context context) {
    this.host.inject();
  }
}
