package app.callbacks3;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import market.callbacks.CarouselAutoScrollTask;

/** On the UI thread: the carousel moves from the page it was on to the next, after the last back to the first. */
public final class CarouselPageRunnable implements Runnable {
    public final CarouselAutoScrollTask task;
    public final int currentPosition;

    public CarouselPageRunnable(CarouselAutoScrollTask task, int currentPosition) {
        this.task = task;
        this.currentPosition = currentPosition;
    }

    @Override
    public void run() {
        ViewPager2 pager = (ViewPager2) task.activity.binding.pager;
        RecyclerView.Adapter adapter = pager.getAdapter();
        if (adapter != null && adapter.getItemCount() > 0) {
            pager.setCurrentItem((currentPosition + 1) % adapter.getItemCount());
        }
    }
}
