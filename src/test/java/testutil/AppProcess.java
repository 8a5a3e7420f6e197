package testutil;

import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.retrofit.ApiClient;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import org.junit.rules.ExternalResource;

/**
 * Robolectric starts the app's Application anew for every test in one JVM, as if each test were a
 * process of its own: what the app keeps once per process (its locale manager, its REST client,
 * the sign-in, the WorkManager) starts and ends with the test. The app's REST answers arrive on
 * the main looper, as on a device (Backend.until runs it).
 */
public final class AppProcess extends ExternalResource {
    static {
        // Retrofit answers on the main thread, as on a device, when it finds the Android VM by its
        // name; the HTTP client keeps the JVM's platform.
        okhttp3.internal.platform.Platform.get();
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AppProcess.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** On a device the startup provider of the WorkManager library starts it with the process. */
    @Override
    protected void before() {
        WorkManager.initialize(ApplicationProvider.getApplicationContext(), new Configuration.Builder().build());
    }

    @Override
    protected void after() {
        bn.c_2.e = null;
        ApiClient.saveOAuth(new OAuth());
        clear(ApiClient.class, "instance");
        clear(WorkManagerImpl.class, "sDelegatedInstance");
        clear(WorkManagerImpl.class, "sDefaultInstance");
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
