/*
 * Lets the job queue log through EventListeners while dropping debug and verbose output:
 * isDebugEnabled reports false and d and v do nothing, so only the two e methods write lines.
 */
package app.network2;

import android.util.Log;

import com.birbit.android.jobqueue.log.CustomLogger;

/**
 * The job queue's logger: warnings and errors only, through EventListeners.
 */
public final class JobLogger implements CustomLogger {
    public final EventListeners eventListeners;

    public JobLogger(EventListeners eventListeners) {
        this.eventListeners = eventListeners;
    }

    @Override
    public boolean isDebugEnabled() {
        return false;
    }

    @Override
    public void d(String text, Object... args) {
    }

    @Override
    public void e(Throwable t, String text, Object... args) {
        // The message is formatted with its arguments first, then the throwable's string form is
        // added after a colon.
        eventListeners.log(Log.ERROR, String.format(text, args) + ": " + t);
    }

    @Override
    public void e(String text, Object... args) {
        eventListeners.log(Log.ERROR, String.format(text, args));
    }

    @Override
    public void v(String text, Object... args) {
    }
}
