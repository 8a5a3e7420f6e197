// Stand-in for the Lingver locale library (not served): keeps the app's chosen locale and applies it.
package bn;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

import cn.b_2;

public class c_2 {
    public static final Locale d = Locale.getDefault();
    public static c_2 e;

    public Locale a = d;
    public final b_2 b;
    public final f_2 c;

    public c_2(b_2 store, f_2 delegate, Void unused) {
        this.b = store;
        this.c = delegate;
    }

    public static c_2 a() {
        if (e == null) {
            throw new IllegalStateException("Lingver should be initialized first");
        }
        return e;
    }

    public Locale c() {
        return b.getLocale();
    }

    public void d(Context context, String language) {
        setLocale(context, new Locale(language));
    }

    public void e(Context context, String language, String country) {
        setLocale(context, new Locale(language, country));
    }

    private void setLocale(Context context, Locale locale) {
        b.b(false);
        b.c(locale);
        c.a(context, locale);
    }

    void applyForActivity(Activity activity) {
        c.a(activity, b.getLocale());
    }

    void processConfigurationChange(Context context, Configuration config) {
        a = config.getLocales().get(0);
        if (b.a()) {
            b.c(a);
            c.a(context, a);
        } else {
            c.a(context, b.getLocale());
        }
    }
}
