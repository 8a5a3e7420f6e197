package app.callbacks3;

import android.content.Context;

/**
 * Passes the context-available signal on to the target's inject().
 */
public class FragmentContextListener implements c.b_2 {

    public final BaseInjectedFragmentActivity target;

    public FragmentContextListener(BaseInjectedFragmentActivity target) {
        this.target = target;
    }

    @Override
    public void a(Context context) {
        target.inject();
    }
}
