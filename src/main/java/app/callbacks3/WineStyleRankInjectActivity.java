/*
 * Base activity that registers an inject hook for when its context becomes available, and injects
 * its dependencies once as a WineStyleRankActivity through the generated component.
 */
package app.callbacks3;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.WineStyleRankActivity;

public abstract class WineStyleRankInjectActivity extends BaseFragmentActivity {

    public boolean injected = false;

    public WineStyleRankInjectActivity() { this.addOnContextAvailableListener(new FragmentInjectHook(this)); }


    @Override
    public void inject() {
        // The flag turns repeat calls into no-ops; the runtime object must be a
        // WineStyleRankActivity or the cast throws ClassCastException.
        if (!this.injected) {
            this.injected = true;
            ((WineStyleRankActivityInjector) this.generatedComponent()).injectWineStyleRankActivity((WineStyleRankActivity) this);
        }
    }

}
