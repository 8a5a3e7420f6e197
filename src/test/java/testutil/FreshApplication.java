package testutil;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.work.impl.WorkManagerImpl;

import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.retrofit.ApiClient;
import com.yariksoffice.lingver.Lingver;

/**
 * For Robolectric tests under MyApplication: its onCreate sets up the locale manager once per
 * process, while Robolectric creates the application again for each test in the same process.
 * reset (TestMyApplication calls it before each start) clears the manager so the next test's
 * application can set it up, and with it the rest the app keeps once per process: the sign-in, the event bus and
 * the WorkManager (which starts again on first use, with that test's application). The app's REST answers arrive on the
 * main looper, as on a device (MainLooper.idleUntil runs it).
 */
public final class FreshApplication {
    static {
        // Retrofit answers on the main thread when it finds the Android VM by its name; the HTTP
        // client keeps the JVM's platform.
        okhttp3.internal.platform.Platform.get();
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, FreshApplication.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    public static void reset() {
        Lingver.instance = null;
        ApiClient.saveOAuth(new OAuth());
        clear(WorkManagerImpl.class, "sDelegatedInstance");
        clear(WorkManagerImpl.class, "sDefaultInstance");
        // The event bus, whose main-thread delivery stops for good when an earlier test ended
        // with a delivery queued (the looper is cleared between tests).
        clear(org.greenrobot.eventbus.EventBus.class, "defaultInstance");
        // The activities of earlier tests, which a change of night mode would recreate.
        try {
            java.lang.reflect.Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
            delegates.setAccessible(true);
            ((java.util.Collection<?>) delegates.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private static void clear(Class<?> type, String staticField) {
        try {
            java.lang.reflect.Field field = type.getDeclaredField(staticField);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
