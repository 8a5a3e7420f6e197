/*
 * Timer task that reads the pager's current page when it fires and posts a CarouselPageRunnable
 * with that position to the activity's UI thread.
 */
package market.callbacks;

import androidx.viewpager2.widget.ViewPager2;

import com.soltator.marketsection.activities.UserPreferenceActivity;

import java.util.TimerTask;

import app.callbacks3.CarouselPageRunnable;

public class CarouselAutoScrollTask extends TimerTask {
    public final UserPreferenceActivity activity;

    public CarouselAutoScrollTask(UserPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The position is read each time the task fires, so the runnable acts on the page shown at
        // that moment.
        int currentPosition = ((ViewPager2) CarouselAutoScrollTask.this.activity.binding.pager).getCurrentItem();
        this.activity.runOnUiThread(new CarouselPageRunnable(this, currentPosition));
    }
}
