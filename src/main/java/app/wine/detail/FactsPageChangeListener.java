package app.wine.detail;

import androidx.viewpager.widget.ViewPager;

import analytics.Analytics;

/**
 * Reports each style fact the user swipes to on the style card.
 */
public class FactsPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final WineStyleCardAdapter owner;

    public FactsPageChangeListener(WineStyleCardAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINESTYLE_FACTS_SWIPE,
                "winestyle", owner.vintage.getLocal_wine().getStyle_id(), "position", position);
    }
}
