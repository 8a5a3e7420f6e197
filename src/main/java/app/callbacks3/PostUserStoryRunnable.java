/*
 * Runnable for the story posting screen whose kind picks one of three actions on the activity.
 * Kind 0 uses the Blurry library to blur, asynchronously and with animation, onto the activity's
 * blurTarget, and drops any exception it throws. Kind 1 removes the toolbar elevation and makes
 * the status bar transparent. Any other kind undoes that by restoring elevation 1 and setting the
 * status bar from a colour resource. Each run reads the activity's fields at that moment rather
 * than when the runnable was created.
 */
package app.callbacks3;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;

import jp.wasabeef.blurry.Blurry;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.soltator.activities.PostUserStoryActivity;
import com.soltator.activityfeed.R;

public final class PostUserStoryRunnable implements Runnable {

    public final PostUserStoryActivity activity;
    public final int kind;

    public PostUserStoryRunnable(PostUserStoryActivity postUserStoryActivity, int i) {
        this.kind = i;
        this.activity = postUserStoryActivity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                PostUserStoryActivity postUserStoryActivity = this.activity;
                try {
                    // Uses radius 10 with sampling 2. Any exception is swallowed, so a failed blur
                    // simply leaves the target unblurred and the screen keeps working.
                    Blurry.with(postUserStoryActivity).radius(10).sampling(2).async().animate().onto(postUserStoryActivity.blurTarget);
                } catch (Exception unused) {
                }
                return;
            }
            case 1: {
                PostUserStoryActivity postUserStoryActivity2 = this.activity;
                Toolbar toolbar = postUserStoryActivity2.toolbar;
                // Elevation 0 removes the toolbar shadow to match the transparent status bar; the
                // default branch reverses both.
                ViewCompat.setElevation(toolbar, 0.0f);
                Context baseContext = postUserStoryActivity2.getBaseContext();
                int color = ContextCompat.getColor(baseContext, android.R.color.transparent);
                postUserStoryActivity2.getWindow().setStatusBarColor(color);
                return;
            }
            default: {
                PostUserStoryActivity postUserStoryActivity3 = this.activity;
                Toolbar toolbar = postUserStoryActivity3.toolbar;
                ViewCompat.setElevation(toolbar, 1.0f);
                Context baseContext = postUserStoryActivity3.getBaseContext();
                // The colour resource is resolved through the base context before being applied to
                // the status bar.
                int rubyBold = R.color.ruby_bold_247;
                int color = ContextCompat.getColor(baseContext, rubyBold);
                postUserStoryActivity3.getWindow().setStatusBarColor(color);
                return;
            }
        }
    }
}
