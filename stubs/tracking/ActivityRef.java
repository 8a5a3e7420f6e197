// Stand-in for the chat SDK's activity reference (SDK not served): holds an activity weakly.
package tracking;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ActivityRef<T> {
    public static final ActivityRef<Activity> EMPTY = new ActivityRef<>(null);

    private final WeakReference<T> reference;

    public ActivityRef(T activity) {
        reference = new WeakReference<>(activity);
    }

    public T get() {
        return reference.get();
    }
}
