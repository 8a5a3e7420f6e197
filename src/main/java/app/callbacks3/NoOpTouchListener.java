/*
 * Touch listener that reports every touch as consumed, so a view using it swallows all touch
 * events. A single shared instance is exposed.
 */
package app.callbacks3;

import android.view.MotionEvent;
import android.view.View;

public final class NoOpTouchListener implements View.OnTouchListener {

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    return true;
  }

  public static final NoOpTouchListener instance = new NoOpTouchListener();
}
