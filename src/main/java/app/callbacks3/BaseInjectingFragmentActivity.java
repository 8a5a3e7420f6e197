/*
 * Fragment activity base that registers a context-available listener in its constructor. inject()
 * casts itself to WineListForChangeWine and injects through the generated component, guarded by
 * the injected flag.
 */
package app.callbacks3;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.WineListForChangeWine;

public abstract class BaseInjectingFragmentActivity
  extends BaseFragmentActivity {
  public boolean injected = false;

  public BaseInjectingFragmentActivity() {
    addOnContextAvailableListener(new FragmentContextListener(this));
  }

  @Override
  public void inject() {
    // Setting the flag first makes every later call a no-op.
    if (!this.injected) {
      this.injected = true;
      ((WineListForChangeWineInjector) generatedComponent()).injectWineListForChangeWine((WineListForChangeWine) this);
    }
  }
}
