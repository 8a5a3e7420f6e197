package testutil;

import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.retrofit.ApiClient;

import org.junit.rules.ExternalResource;

/**
 * Robolectric starts the app's Application anew for every test in one JVM, as if each test were a
 * process of its own, and
 * the app's REST answers arrive on the main looper (Backend.until runs it). What the app keeps once per process (its locale manager, its REST client
 * and the sign-in) ends with the test.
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

    @Override
    protected void after() {
        bn.c_2.e = null;
        ApiClient.saveOAuth(new OAuth());
        try {
            java.lang.reflect.Field client = ApiClient.class.getDeclaredField("instance");
            client.setAccessible(true);
            client.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
