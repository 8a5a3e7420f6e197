package app.injection;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores clicks coming sooner than the interval after the last handled one,
 * so a double tap opens a screen only once.
 */
public abstract class ClickHandler implements View.OnClickListener {
    public static final long DEFAULT_INTERVAL = 1000L;
    public final long interval;
    public long lastClickTime;

    public ClickHandler() {
        this(DEFAULT_INTERVAL);
    }

    public ClickHandler(long interval) {
        this.interval = interval;
    }

    public abstract void handleClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0L && now - lastClickTime < interval) {
            return;
        }
        lastClickTime = now;
        handleClick(v);
    }
}
