/*
 * Fills a mixed-case card in a RecyclerView and supplies helpers for names and origin labels.
 * bindMixedCase first clears every view in the holder, so a recycled holder never shows the
 * previous case. It then sets the price, style name, bottle images and shipping line, and in
 * ratings mode it shows either the user's average-rating chip or a label giving the reason for the
 * suggestion. bottleImages expands a case into one image entry per bottle, objectName resolves a
 * preference's region, grape or style name from local DAOs, and setOriginText picks an origin
 * string from whichever parts are present.
 */
package app.taltavo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import pj.DaoSession;
import app.market.MarketScreen;
import androidx.core.content.res.ResourcesCompat;
import app.scan.ui.WineTypeNames;
import app.wine.detail.VintageDetailPresenter;
import androidx.core.util.Pair;

import com.google.android.material.chip.Chip;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.marketsection.R;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.FancyPriceView;
import com.soltator.views.MixedCaseBottlesView;
import com.soltator.views.TextUtils;
import com.soltator.views.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MixedCaseBinder {

    public static void bindMixedCase(MixedCaseViewHolder holder, final Activity activity, MixedCase mixedCase, String text, final Float averageRating, UserWinePreferenceBackend item, boolean ratingsMode, ObjectTypeId ratingsModeObjectType, boolean showAverageRating) {
        holder.ratingChip.setText((CharSequence) null);
        holder.ratingChip.setVisibility(View.GONE);
        holder.avgRatingLabel.setText((CharSequence) null);
        holder.avgRatingLabel.setVisibility(View.GONE);
        holder.bottlesView.setBottles(null);
        holder.styleNameView.setText((CharSequence) null);
        holder.priceView.reset();
        holder.shippingGroup.setVisibility(View.GONE);
        // With a null case the card stays in the cleared state.
        if (mixedCase != null) {
            if (ratingsMode) {
                holder.avgRatingLabel.setVisibility(View.VISIBLE);
                // A known average rating shows the label plus a rating chip; without one, only a
                // reason label is shown.
                if (averageRating != null) {
                    TextView textView = holder.avgRatingLabel;
                    int ratingLabel;
                    // A null item leaves the label id at 0, so the label keeps its cleared empty
                    // text.
                    if (item == null) {
                        ratingLabel = 0;
                    } else {
                        // Region and grape have their own wording; every other object type uses
                        // the style wording.
                        switch (item.objectTypeId) {
                            case REGION:
                                ratingLabel = R.string.your_average_rating_region;
                                break;
                            case GRAPE:
                                ratingLabel = R.string.your_average_rating_grape;
                                break;
                            default:
                                ratingLabel = R.string.your_average_rating_style;
                                break;
                        }
                    }
                    if (ratingLabel != 0) {
                        textView.setText(ratingLabel);
                    }
                    holder.ratingChip.setTypeface(ResourcesCompat.getFont(activity, R.font.graphik_medium));
                    holder.ratingChip.setText(TextUtils.getRatingString(averageRating.floatValue()));
                    holder.ratingChip.setVisibility(View.VISIBLE);
                    // The current user is read from the local user table by id; whether that user
                    // has a wine image decides whether an avatar is loaded into the chip.
                    final User user = DaoSession.getUserDao().load(CoreApplication.getCurrentUserId());
                    // When the bitmap arrives it becomes the chip icon at 30dp with no start
                    // padding; a failed load or the preparation step leaves the chip as it is.
                    Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            holder.ratingChip.setChipIcon(new BitmapDrawable(activity.getResources(), bitmap));
                            holder.ratingChip.setChipStartPadding(0.0f);
                            holder.ratingChip.setChipIconSize(ViewUtils.dipToPixelNew(activity, 30.0f));
                        }

                        @Override
                        public void onBitmapFailed(Exception exc, Drawable drawable) {
                        }

                        @Override
                        public void onPrepareLoad(Drawable drawable) {
                        }
                    };
                    // The job built from the user, holder and target is posted to the chip's
                    // queue, so it runs on the UI thread after the current pass, and only for
                    // users who have a wine image.
                    if (user.getWineImage() != null) {
                        holder.ratingChip.post(new androidx.emoji2.text.DeferredJob(user, holder, target));
                    }
                } else {
                    TextView textView2 = holder.avgRatingLabel;
                    int preferenceLabel;
                    // Without an object type the id stays 0 and the label keeps its cleared text.
                    if (ratingsModeObjectType == null) {
                        preferenceLabel = 0;
                    } else {
                        // Inferred preferences, or callers asking for the average-rating wording,
                        // get the "interested in" phrasing; all others get "because you like". For
                        // a GRAPE object with an INFERRED item the label becomes
                        // you_are_interested_in_this_grape.
                        boolean interestedWording = (item != null && TypeOf.INFERRED.equals(item.typeOf)) || showAverageRating;
                        switch (ratingsModeObjectType) {
                            case REGION:
                                preferenceLabel = interestedWording ? R.string.you_are_interested_in_this_region
                                        : R.string.because_you_like_this_region;
                                break;
                            case GRAPE:
                                preferenceLabel = interestedWording ? R.string.you_are_interested_in_this_grape
                                        : R.string.because_you_like_this_grape;
                                break;
                            default:
                                preferenceLabel = interestedWording ? R.string.you_are_interested_in_this_style
                                        : R.string.because_you_like_this_style;
                                break;
                        }
                    }
                    if (preferenceLabel != 0) {
                        textView2.setText(preferenceLabel);
                    }
                    holder.ratingChip.setVisibility(View.GONE);
                }
            } else {
                holder.avgRatingLabel.setVisibility(View.GONE);
                holder.ratingChip.setVisibility(View.GONE);
            }
            // The total is rounded up to a whole unit, so 59.20 shows as 60; the currency comes
            // from the first content item, so the contents must not be empty.
            holder.priceView.setPrice((float) Math.ceil(mixedCase.totalPrice), mixedCase.contents.get(0).item.price.currency);
            holder.styleNameView.setText(text);
            holder.bottlesView.setBottles(bottleImages(mixedCase));
            // Without free shipping the group stays hidden from the reset above.
            if (mixedCase.qualifyFreeShipping) {
                TextView textView3 = holder.shippingIncludedText;
                // Users in the US see the shipping-included wording; all others see the
                // free-shipping wording.
                boolean equals = "us".equals(ApiClient.getCountryCode());
                int i3 = R.string.free_shipping;
                if (equals) {
                    i3 = R.string.shipping_included;
                }
                textView3.setText(i3);
                holder.shippingGroup.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Holds the card's views, looked up once for each inflated card so that binding does not
     * search the view tree again.
     */
    public static class MixedCaseViewHolder extends RecyclerView.ViewHolder {
        public final Button whatsInCaseButton;
        public final TextView avgRatingLabel;
        public final MixedCaseBottlesView bottlesView;
        public final View clickableCardView;
        public final FancyPriceView priceView;
        public final Chip ratingChip;
        public final TextView shippingIncludedText;
        public final Group shippingGroup;
        public final TextView styleNameView;

        public MixedCaseViewHolder(View view) {
            super(view);
            this.whatsInCaseButton = (Button) view.findViewById(R.id.whats_in_the_case);
            this.styleNameView = (TextView) view.findViewById(R.id.style_name);
            ImageView background = (ImageView) view.findViewById(R.id.background);
            this.bottlesView = (MixedCaseBottlesView) view.findViewById(R.id.mixed_case_view);
            this.avgRatingLabel = (TextView) view.findViewById(R.id.avg_rating_for_this);
            this.ratingChip = (Chip) view.findViewById(R.id.avg_rating);
            this.priceView = (FancyPriceView) view.findViewById(R.id.price);
            this.shippingIncludedText = (TextView) view.findViewById(R.id.shipping_included_text);
            this.shippingGroup = (Group) view.findViewById(R.id.shipping_included_group);
            this.clickableCardView = view.findViewById(R.id.clickable_card_view);
        }
    }

    /**
     * Each content that has an item and a vintage adds one pair per bottle, so a quantity of 3
     * adds three identical pairs; contents without them are skipped. The Uri is the large bottle
     * image only when it is a valid URL and null otherwise. The Integer is the placeholder chosen
     * from the wine's type id, or from null when the vintage has no wine.
     */
    public static List<Pair<Uri, Integer>> bottleImages(MixedCase mixedCase) {
        ArrayList arrayList = new ArrayList();
        for (MixedContent mixedContent : mixedCase.contents) {
            if (!(mixedContent == null || mixedContent.item == null || mixedContent.item.vintage == null)) {
                for (int i = 0; i < mixedContent.quantity; i++) {
                    int currentTab = MarketScreen.currentTab;
                    Uri uri = null;
                    int placeholderRes = VintageDetailPresenter.getBottlePlaceholder(mixedContent.item.vintage.wine != null ? mixedContent.item.vintage.wine.getType_id() : null);
                    Uri bottleLarge = mixedContent.item.vintage.image.variations.bottle_large;
                    if (bottleLarge != null && URLUtil.isValidUrl(bottleLarge.toString())) {
                        uri = mixedContent.item.vintage.image.variations.bottle_large;
                    }
                    arrayList.add(new Pair(uri, Integer.valueOf(placeholderRes)));
                }
            }
        }
        return arrayList;
    }

    /**
     * Region and grape lookups return an empty string when the row is missing; every other type is
     * read as a wine style.
     */
    public static String objectName(UserWinePreferenceBackend userWinePreferenceBackend) {
        ObjectTypeId objectTypeId = userWinePreferenceBackend.objectTypeId;
        long objectId = userWinePreferenceBackend.objectId;
        switch (objectTypeId) {
            case REGION:
                Region region = DaoSession.getRegionDao().load(objectId);
                return region != null ? region.getName() : "";
            case GRAPE:
                Grape grape = DaoSession.getGrapeDao().load(objectId);
                return grape != null ? grape.getName() : "";
            default:
                return DaoSession.getWineStyleDao().load(objectId).getName();
        }
    }

    /**
     * Chooses the fullest format the inputs allow, in this order: region, type and country; type
     * and country; country alone; region and country; or the type name alone. An unknown type
     * counts as no type, and every country format also gets the country code and its display name
     * in the app locale. With no country and an unknown type, the label's text is left unchanged.
     */
    public static void setOriginText(TextView flagTypeRegionCountryLabel, String countryCode, String region, WineType type) {
        Context context = flagTypeRegionCountryLabel.getContext();
        if (!android.text.TextUtils.isEmpty(countryCode) && !android.text.TextUtils.isEmpty(region) && !type.equals(WineType.UNKNOWN)) {
            // For a country code, a region and a known type, all four format arguments are passed:
            // the code, the type name, the region and the localized country name.
            flagTypeRegionCountryLabel.setText(context.getResources().getString(R.string.flag_type_region_country, countryCode, WineTypeNames.getName(type, context), region, new Locale("", countryCode).getDisplayCountry(CoreApplication.locale)));
        } else if (!android.text.TextUtils.isEmpty(countryCode) && android.text.TextUtils.isEmpty(region) && !type.equals(WineType.UNKNOWN)) {
            flagTypeRegionCountryLabel.setText(context.getResources().getString(R.string.flag_type_country, countryCode, WineTypeNames.getName(type, context), new Locale("", countryCode).getDisplayCountry(CoreApplication.locale)));
        } else if (!android.text.TextUtils.isEmpty(countryCode) && android.text.TextUtils.isEmpty(region)) {
            flagTypeRegionCountryLabel.setText(context.getResources().getString(R.string.flag_country, countryCode, new Locale("", countryCode).getDisplayCountry(CoreApplication.locale)));
        } else if (!android.text.TextUtils.isEmpty(countryCode) && !android.text.TextUtils.isEmpty(region)) {
            flagTypeRegionCountryLabel.setText(context.getResources().getString(R.string.flag_region_country, countryCode, region, new Locale("", countryCode).getDisplayCountry(CoreApplication.locale)));
        } else if (!type.equals(WineType.UNKNOWN)) {
            flagTypeRegionCountryLabel.setText(WineTypeNames.getName(type, context));
        }
    }
}
