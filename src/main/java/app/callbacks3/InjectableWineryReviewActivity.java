/*
 * Base activity that runs injection once its context becomes available. The constructor registers
 * a listener that calls inject, and the injected flag makes later calls no-ops. inject casts
 * generatedComponent to WineryReviewComponent and this to AllWineryReviewActivity, which the
 * instance must be.
 */
package app.callbacks3;

import com.soltator.activities.AllWineryReviewActivity;
import com.soltator.activities.BaseActivity;

public abstract class InjectableWineryReviewActivity extends BaseActivity {

    public boolean injected = false;

    public InjectableWineryReviewActivity() {
        WineryReviewInjectionListener inject = new WineryReviewInjectionListener(this);
        addOnContextAvailableListener(inject);
    }

    @Override
    public void inject(){
        if (!injected) {
            injected = true;
            WineryReviewComponent bindings = ((WineryReviewComponent) generatedComponent());
            bindings.injectAllWineryReviewActivity((AllWineryReviewActivity) this);
        }
    }
}
