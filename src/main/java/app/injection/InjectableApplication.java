package app.injection;

import com.soltator.BaseApplication;
import com.soltator.MyApplication;

public abstract class InjectableApplication extends BaseApplication implements kn.b_2 {
    public final dagger.hilt.android.internal.managers.d_2 componentManager = new dagger.hilt.android.internal.managers.d_2(new dagger.hilt.android.internal.managers.e_2() {
    });

    @Override
    public void onCreate() {
        ((ApplicationInjector) w()).inject((MyApplication) this);
        // Injection through w() happens before this call, so BaseApplication.onCreate already sees
        // the injected fields.
        super.onCreate();
    }

    @Override
    public final Object w() {
        return this.componentManager.w();
    }
}
