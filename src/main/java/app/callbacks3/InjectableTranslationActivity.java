/*
 * Base activity that runs injection once its context becomes available. The constructor registers
 * a listener that calls inject, and the injected flag makes later calls no-ops. inject casts
 * generatedComponent to TranslationCallback and this to TranslationActivity, so the instance must
 * be a TranslationActivity.
 */
package app.callbacks3;

import com.soltator.activities.BaseActivity;
import com.soltator.activities.TranslationActivity;

public abstract class InjectableTranslationActivity extends BaseActivity {

    public boolean injected = false;

    public InjectableTranslationActivity() {
        TranslationInjectionListener inject = new TranslationInjectionListener(this);
        addOnContextAvailableListener(inject);
    }

    @Override
    public void inject(){
        if (!injected) {
            injected = true;
            TranslationCallback bindings = ((TranslationCallback) generatedComponent());
            bindings.injectTranslationActivity((TranslationActivity) this);
        }
    }
}
