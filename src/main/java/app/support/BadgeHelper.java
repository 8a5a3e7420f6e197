package app.support;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.MarketPrice;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;

import soltator.web.app.R;

/**
 * The discount badge of a wine row: a small label put into the row's badge container.
 */
public final class BadgeHelper {

    private BadgeHelper() {
    }

    public static class Views {
        public final View container;
        public final TextView label;

        public Views(View container, TextView label) {
            this.container = container;
            this.label = label;
        }
    }

    public static class BadgeHolder {
        public final Views views;

        public BadgeHolder(Views views) {
            this.views = views;
        }
    }

    /** Takes any badge out of the container. */
    public static void clearBadge(ViewGroup container) {
        container.removeAllViews();
    }

    /** Puts a new (hidden) badge into the container. */
    public static BadgeHolder createBadge(ViewGroup container) {
        View badge = LayoutInflater.from(container.getContext()).inflate(R.layout.discount_badge, container, false);
        container.addView(badge);
        return new BadgeHolder(new Views(badge, badge.findViewById(R.id.badge_label)));
    }

    /**
     * Shows the market price's saving on its former price as "-N%" (rounded); nothing without a
     * saving.
     */
    public static void showDiscountBadge(PriceAvailability priceAvailability, ViewGroup container) {
        MarketPrice price = priceAvailability == null ? null : priceAvailability.getMarketPrice();
        if (price == null || price.getDiscounted_from() == null || price.getDiscounted_from() <= 0f || price.getAmount() == null) {
            return;
        }
        int percent = Math.round((1f - price.getAmount() / price.getDiscounted_from()) * 100f);
        if (percent <= 0) {
            return;
        }
        BadgeHolder holder = createBadge(container);
        holder.views.container.setVisibility(View.VISIBLE);
        holder.views.label.setText("-" + percent + "%");
    }
}
