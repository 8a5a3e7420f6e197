package utils;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Hands a query to the callback once no newer query arrived for the given delay. A submitted
 * query is handed over at once.
 */
public class SearchDebouncer {

    public final long delayMillis;
    public final Function1<String, Unit> callback;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable pending;

    public SearchDebouncer(long delayMillis, Function1<String, Unit> callback) {
        this.delayMillis = delayMillis;
        this.callback = callback;
    }

    public void post(final String query, boolean submit) {
        if (pending != null) {
            handler.removeCallbacks(pending);
        }
        pending = () -> {
            pending = null;
            callback.invoke(query);
        };
        handler.postDelayed(pending, submit ? 0L : delayMillis);
    }
}
