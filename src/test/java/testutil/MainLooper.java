package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.Supplier;

/** Waits for work that other threads (the app's network threads) hand to the main looper. */
public final class MainLooper {
    private MainLooper() {
    }

    /**
     * Runs the main looper, its clock moving 50 ms a step (so delayed work such as typing debounces
     * runs), until the supplier answers something other than null or false (for a minute at most:
     * a loaded machine answers late).
     */
    public static <T> T idleUntil(Supplier<T> supplier) {
        long deadline = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T value = supplier.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
