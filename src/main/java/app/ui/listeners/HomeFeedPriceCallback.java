/*
 * When price availability arrives, notifies the holder's adapter that the fixed row range given at
 * construction has changed. The response's content is not read.
 */
package app.ui.listeners;

import app.support.PriceAvailabilityHelper;

import com.soltator.fragments.HomeFeedFragment;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

/**
 * Lambda to call when the price is updated
 */
public final class HomeFeedPriceCallback implements PriceAvailabilityHelper.PriceAvailabilityListener{

    public final HomeFeedFragment.FeedHolder holder;
    /**
     * With positionStart 4 and itemCount 3, rows 4, 5 and 6 are notified.
     */
    public final int positionStart;
    public final int itemCount;

    public HomeFeedPriceCallback(HomeFeedFragment.FeedHolder holder, int positionStart, int itemCount) {
        this.holder = holder;
        this.positionStart = positionStart;
        this.itemCount = itemCount;
    }

    @Override
    public void onPriceAvailability(PriceAvailabilityResponse response) {
        holder.adapter.notifyItemRangeChanged(positionStart, itemCount);
    }
}
