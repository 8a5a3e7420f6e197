/*
 * Shows backend vintages as rows with a bottle image, two text lines, rating, rating count, price
 * button and discount. Rows are recycled, so each bind first hides optional parts, restores the
 * placeholder image and clears listeners. It then maps the item into a Vintage through the DAO
 * session to read price availability and reveals parts only when the data supports them. A
 * currency is taken only when the market price type is in the helper's allowed set; without one
 * the row shows sold out and hides price and discount.
 */
package app.market;

import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.support.BadgeHelper;
import app.support.ClickListener;
import app.support.ImageLoader;
import app.support.PriceAvailabilityHelper;
import app.support.VintageUtils;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.StatisticsStatus;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.FancyPriceView;
import com.soltator.views.TextUtils;

import java.util.Currency;
import java.util.List;

import app.callbacks3.ActionClickListener2;
import pj.DaoSession;
import app.mapping.BackendMapper;
import app.tasks.Placeholders;
import app.taltavo.ImageCache;

public class VintageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final FragmentActivity activity;
    public final FragmentManager fragmentManager;
    public final ImageLoader actions;
    public final ImageCache navigator;

    public final List<VintageBackend> vintages;
    /**
     * When true every row gets a discount badge labelled "?", and the later badge clear is skipped
     * so it stays.
     */
    public final boolean showPlaceholder;

    public VintageListAdapter(FragmentActivity activity, FragmentManager fragmentManager, List<VintageBackend> vintages, boolean showPlaceholder, ImageLoader actions, ImageCache navigator){

        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.vintages = vintages;
        this.showPlaceholder = showPlaceholder;
        this.actions = actions;
        this.navigator = navigator;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as zero rows.
        return vintages == null ? 0 : vintages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates VintageViewHolder.
        VintageViewHolder viewHolder = (VintageViewHolder) holder;
        viewHolder.discountFrom.setVisibility(View.INVISIBLE);
        viewHolder.rating.setVisibility(View.INVISIBLE);
        viewHolder.starRating.setVisibility(View.INVISIBLE);
        viewHolder.ratingsAmount.setVisibility(View.INVISIBLE);
        viewHolder.buyButton.setVisibility(View.INVISIBLE);
        viewHolder.bottle.setImageDrawable(Placeholders.getDrawable(viewHolder.bottle.getContext()));
        viewHolder.itemView.setOnClickListener(null);
        BadgeHelper.clearBadge(viewHolder.discountBadge);

        if (showPlaceholder) {
            BadgeHelper.BadgeHolder bh = BadgeHelper.createBadge(viewHolder.discountBadge);
            bh.views.container.setVisibility(View.VISIBLE);
            bh.views.label.setText("?");
        }

        VintageBackend vintageBackend = vintages.get(position);
        // Mapping goes through the current DAO session; price availability is read from the mapped
        // Vintage, not from the backend object.
        Vintage vintage = BackendMapper.map(vintageBackend, DaoSession.getSession());
        PriceAvailability priceAvailability = vintage.getPriceAvailability();
        Currency currency = null;
        // All four checks must pass; e.g. a price with a currency but a type outside priceTypes
        // leaves currency null and the row ends up sold out.
        if (priceAvailability != null && priceAvailability.getCurrency() != null && priceAvailability.getMarketPrice() != null && PriceAvailabilityHelper.priceTypes.contains(priceAvailability.getMarketPrice().getType())) {
            currency = priceAvailability.getCurrency();
        }

        FragmentActivity activity = this.activity;
        FragmentManager fragmentManager = this.fragmentManager;
        ImageCache navigator = this.navigator;
        ImageLoader actions = this.actions;
        View itemView = viewHolder.itemView;

        // Looked up from the same row view, so these are the holder's views plus line1, line2 and
        // soldOut, which the holder doesn't keep.
        final ImageView bottle = (ImageView) itemView.findViewById(R.id.bottle);
        final TextView line1 = (TextView) itemView.findViewById(R.id.line_1);
        final TextView line2 = (TextView) itemView.findViewById(R.id.line_2);
        final TextView rating = (TextView) itemView.findViewById(R.id.rating);
        final TextView ratingsAmount = (TextView) itemView.findViewById(R.id.ratings_amount);
        final RatingBar starRating = (RatingBar) itemView.findViewById(R.id.star_rating);
        final TextView discountFrom = (TextView) itemView.findViewById(R.id.discount_from);
        final FancyPriceView buyButton = (FancyPriceView) itemView.findViewById(R.id.buy_button);
        final ViewGroup discountBadge = (ViewGroup) itemView.findViewById(R.id.discount_badge_container);
        final View soldOut = itemView.findViewById(R.id.sold_out);

        // reset
        discountFrom.setVisibility(View.INVISIBLE);
        rating.setVisibility(View.INVISIBLE);
        starRating.setVisibility(View.INVISIBLE);
        ratingsAmount.setVisibility(View.INVISIBLE);
        buyButton.setVisibility(View.INVISIBLE);
        // Reset so a recycled row that was sold out doesn't carry that state to the next item.
        soldOut.setVisibility(View.GONE);
        if (!showPlaceholder) BadgeHelper.clearBadge(discountBadge);
        bottle.setImageDrawable(Placeholders.getDrawable(bottle.getContext()));
        itemView.setOnClickListener(null);

        // image
        Uri imageUri = VintageUtils.getImageUri(vintageBackend);
        // With a URI, Picasso loads it scaled to fit with the placeholder; without one, any
        // pending request for this view is cancelled so an earlier item's image can't land in the
        // recycled row.
        if (imageUri != null) {
            com.squareup.picasso.RequestCreator requestCreator = com.squareup.picasso.Picasso.get().load(imageUri);
            requestCreator.fit();
            requestCreator.centerInside();
            requestCreator.placeholder(Placeholders.getDrawable(bottle.getContext()));
            requestCreator.into(bottle, null);
        } else {
            com.squareup.picasso.Picasso.get().cancelRequest(bottle);
            bottle.setImageDrawable(Placeholders.getDrawable(bottle.getContext()));
        }

        // labels
        line1.setText(VintageUtils.getTitle(vintageBackend));
        line2.setText(VintageUtils.getSubtitle(vintageBackend));

        // statistics
        Statistics s = VintageUtils.getStatistics(vintageBackend);
        // Example: an average of 3.86 sets the stars and shows "3.9"; the format uses the default
        // locale, so the separator may be a comma.
        if (s.ratingsAverage != null && s.ratingsAverage > 0) {
            starRating.setVisibility(View.VISIBLE);
            rating.setVisibility(View.VISIBLE);
            starRating.setRating(s.ratingsAverage);
            rating.setText(String.format("%.1f", s.ratingsAverage));
        }
        // The below-threshold status wins over the count: it shows fixed text even when
        // ratingsCount is positive.
        if (StatisticsStatus.BELOW_THRESHOLD.equals(s.status)) {
            ratingsAmount.setVisibility(View.VISIBLE);
            ratingsAmount.setText(R.string.all_vintages);
        } else if (s.ratingsCount != null && s.ratingsCount > 0) {
            ratingsAmount.setVisibility(View.VISIBLE);
            // The count picks the plural form and is also passed as text, e.g. 12 gives the form
            // for 12 with "12".
            ratingsAmount.setText(activity.getResources().getQuantityString(R.plurals.ratings_plural, s.ratingsCount, Integer.toString(s.ratingsCount)));
        }

        // Set after the reset cleared it, so every bound row ends up clickable.
        itemView.setOnClickListener(new ClickListener(activity, vintageBackend, bottle, actions, priceAvailability, navigator));

        // pricing
        float price = priceAvailability != null && priceAvailability.getMarketPrice() != null ? priceAvailability.getMarketPrice().getAmount() : 0f;
        if (price > 0f) {
            buyButton.setPrice(price, currency);
            buyButton.setVisibility(View.VISIBLE);
            buyButton.setOnClickListener(new ActionClickListener2(vintageBackend, actions, fragmentManager));
            buyButton.invalidate();
        }

        // discount
        float discountFrom_ = priceAvailability != null && priceAvailability.getMarketPrice() != null ? priceAvailability.getMarketPrice().getDiscounted_from() : 0f;
        if (discountFrom_ > 0f) {
            discountFrom.setPaintFlags(discountFrom.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            discountFrom.setText(TextUtils.avgPriceFormatterWithZeroes(discountFrom_, currency, CoreApplication.locale));
            discountFrom.setVisibility(View.VISIBLE);
            BadgeHelper.showDiscountBadge(priceAvailability, discountBadge);
        }

        // Runs last to override earlier steps: without a currency the buy button and old price are
        // hidden even if set above.
        if (currency == null) {
            soldOut.setVisibility(View.VISIBLE);
            buyButton.setVisibility(View.INVISIBLE);
            discountFrom.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.classic_wine_band_item, parent, false);
        return new VintageViewHolder(view);
    }

    /**
     * Caches the row views that the bind resets before filling them.
     */
    public class VintageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView bottle;
        public final TextView rating;
        public final TextView ratingsAmount;
        public final RatingBar starRating;
        public final TextView discountFrom;
        public final ViewGroup discountBadge;
        public final FancyPriceView buyButton;

        public VintageViewHolder(@NonNull View itemView) {
            super(itemView);
            bottle = (ImageView) itemView.findViewById(R.id.bottle);
            discountBadge = (ViewGroup) itemView.findViewById(R.id.discount_badge_container);
            final TextView line1 = (TextView) itemView.findViewById(R.id.line_1);
            final TextView line2 = (TextView) itemView.findViewById(R.id.line_2);
            rating = (TextView) itemView.findViewById(R.id.rating);
            ratingsAmount = (TextView) itemView.findViewById(R.id.ratings_amount);
            starRating = (RatingBar) itemView.findViewById(R.id.star_rating);
            discountFrom = (TextView) itemView.findViewById(R.id.discount_from);
            buyButton = (FancyPriceView) itemView.findViewById(R.id.buy_button);
        }
    }
}
