/*
 * Runnable that restores one visual state on MainActivity's binding, chosen by layoutType. Type 0
 * re-enables swiping in the view pager, type 1 expands the app bar with animation, and any other
 * value makes the container fully opaque. It touches views, so it must run on the main thread.
 */
package app.callbacks3;

import android.widget.FrameLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.activities.MainActivity;
import com.soltator.views.CustomViewPager;

public final class MainLayoutRunnable implements Runnable {
    public final int layoutType;
    public final MainActivity activity;

    public MainLayoutRunnable(MainActivity mainActivity, int i) {
        this.layoutType = i;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.layoutType) {
            case 0:
                ((CustomViewPager) this.activity.binding.viewPager).setPagingEnabled(true);
                return;
            case 1:
                ((AppBarLayout) this.activity.binding.appBarLayout).setExpanded(true, true);
                return;
            default:
                ((FrameLayout) this.activity.binding.container).setAlpha(1.0f);
                return;
        }
    }
}
