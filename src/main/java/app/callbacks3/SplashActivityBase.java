/*
 * Adds a context-available listener at construction. inject passes this SplashActivity to the
 * generated component's injection method on the first call only; the injected flag makes every
 * later call do nothing.
 */
package app.callbacks3;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.SplashActivity;

public abstract class SplashActivityBase extends BaseFragmentActivity {
    public boolean injected = false;

    public SplashActivityBase() {
        addOnContextAvailableListener(new SplashInjectionListener(this));
    }

    @Override
    public void inject() {
        if (!injected) {
            injected = true;
            ((SplashComponent) generatedComponent()).injectSplashActivity((SplashActivity) this);
        }
    }
}
