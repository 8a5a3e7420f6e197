package app.injection;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores taps within minInterval milliseconds (one second unless given) of
 * the last handled one; handled taps go to handleClick.
 */
public abstract class ClickHandler implements View.OnClickListener {
    public final long minInterval;
    public long lastClickTime = 0L;

    public ClickHandler() {
        this(1000L);
    }

    public ClickHandler(long minInterval) {
        this.minInterval = minInterval;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < minInterval) {
            return;
        }
        lastClickTime = now;
        handleClick(v);
    }

    public abstract void handleClick(View v);
}
