package app.support;

import android.os.Handler;
import android.os.Looper;

/**
 * Debounces typed queries: a query reaches the listener once no newer one arrived for the delay;
 * a submitted query reaches it at once.
 */
public class SearchFilter {

    public interface Listener {
        void onQueryResult(String text);
    }

    public interface QueryListener {
        void onQuery(String text);
    }

    public final long delayMillis;
    public final Listener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable pending;

    public SearchFilter(long delayMillis, Listener listener) {
        this.delayMillis = delayMillis;
        this.listener = listener;
    }

    public void search(final String text, boolean submit) {
        if (pending != null) {
            handler.removeCallbacks(pending);
        }
        pending = () -> {
            pending = null;
            listener.onQueryResult(text);
        };
        handler.postDelayed(pending, submit ? 0L : delayMillis);
    }
}
