/*
 * Calls the host's inject() once the context-aware activity reports that its context is available,
 * so injection follows that listener callback.
 */
package app.callbacks3;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class FragmentInjectHook implements OnContextAvailableListener {

  public final WineStyleRankInjectActivity host;

  public FragmentInjectHook(WineStyleRankInjectActivity host) {
    this.host = host;
  }

  @Override
  public void onContextAvailable(Context context) {
    this.host.inject();
  }
}
