/*
 * Activity base that registers a context-available listener from its constructor. It performs
 * member injection through its generated component, guarded by the injected flag.
 */
package app.callbacks3;

import com.soltator.activities.BaseActivity;
import com.soltator.activities.BaseFragmentActivity;

public abstract class BaseInjectingActivity extends BaseActivity {
  public boolean injected = false;

  public BaseInjectingActivity() {
    addOnContextAvailableListener(new ActivityContextListener(this));
  }

  @Override
  public void inject() {
    // The flag is set before injecting, so any repeated call to inject() does nothing.
    if (!this.injected) {
      this.injected = true;
      ((OrderHistoryAdapter) generatedComponent()).injectBaseFragmentActivity((BaseFragmentActivity) this);
    }
  }
}
