package common;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands a text to the listener once no newer text arrived within the window; a text submitted
 * with immediately set is handed over at once (on the main thread in both cases).
 */
public class Debouncer {

    public interface Listener {
        void onTextChanged(String text);
    }

    public final long windowMillis;
    public final Listener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable pending;

    public Debouncer(long windowMillis, Listener listener) {
        this.windowMillis = windowMillis;
        this.listener = listener;
    }

    public void submit(final String text, boolean immediately) {
        if (pending != null) {
            handler.removeCallbacks(pending);
        }
        pending = () -> {
            pending = null;
            listener.onTextChanged(text);
        };
        handler.postDelayed(pending, immediately ? 0L : windowMillis);
    }
}
