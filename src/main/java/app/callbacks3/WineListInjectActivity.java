/*
 * Base activity that registers an inject hook for when its context becomes available, and injects
 * its dependencies once as a BaseWineListActivity through the generated component.
 */
package app.callbacks3;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.BaseWineListActivity;

public abstract class WineListInjectActivity extends BaseFragmentActivity {

    public boolean injected = false;

    public WineListInjectActivity() {
        this.addOnContextAvailableListener(new ActivityInjectHook(this));
    }

    @Override
    public void inject() {
        // The flag turns repeat calls into no-ops; the runtime object must be a
        // BaseWineListActivity or the cast throws ClassCastException.
        if (!this.injected) {
            this.injected = true;
            ((BaseWineListActivityInjector) this.generatedComponent()).injectBaseWineListActivity((BaseWineListActivity) this);
        }
    }

}
