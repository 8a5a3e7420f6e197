/*
 * Registers a listener for when a context becomes available, at construction. inject hands this
 * AllReviewActivity to the generated component's injection method.
 */
package app.callbacks3;

import com.soltator.activities.AllReviewActivity;
import com.soltator.activities.BaseActivity;

public abstract class AllReviewActivityBase extends BaseActivity {
    public boolean injected = false;

    public AllReviewActivityBase() {
        addOnContextAvailableListener(new AllReviewInjectionListener(this));
    }

    @Override
    public void inject() {
        // The flag makes every call after the first do nothing.
        if (!injected) {
            injected = true;
            ((AllReviewCallback) generatedComponent()).injectAllReviewActivity((AllReviewActivity) this);
        }
    }
}
