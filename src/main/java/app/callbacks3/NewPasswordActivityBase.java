/*
 * Base class for NewPasswordActivity that injects dependencies once a context is available. The
 * constructor registers a context listener, and the injected flag limits the component injection
 * to a single run. inject() casts this to NewPasswordActivity, so only that class may extend it.
 */
package app.callbacks3;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.NewPasswordActivity;

public abstract class NewPasswordActivityBase extends BaseFragmentActivity {

    public boolean injected = false;

    public NewPasswordActivityBase() {
        addOnContextAvailableListener(new ContextListenerAdapter(this));
    }

    @Override
    public void inject() {
        if (injected)
            return;

        injected = true;

        // do the injection here
        ((NewPasswordInjector)generatedComponent()).injectNewPasswordActivity((NewPasswordActivity)this);
    }
}
