/*
 * Runnable for the editor note screen that gives its toolbar a 1-pixel elevation and sets the
 * window's status bar to a color resource.
 */
package app.callbacks3;

import android.app.Activity;

import com.soltator.activities.EditorNoteActivity;

import soltator.web.app.R;

public class StatusBarColorRunnable implements Runnable {

    public final EditorNoteActivity activity;

    public StatusBarColorRunnable(EditorNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        androidx.core.view.ViewCompat.setElevation(activity.toolbar, 1.0F);
        Activity activity = this.activity;
        // ContextCompat resolves the color resource into the ARGB int the window call expects.
        int color = androidx.core.content.ContextCompat.getColor(activity, R.color.ruby_bold_247);
        this.activity.getWindow().setStatusBarColor(color);
    }
}
