/*
 * Shows the fixed SIXTEEN engagement card, which suggests wines similar to one vintage and offers
 * a filtered search for them. onCreate loads the vintage and each similar id from the local
 * database and lists the results in a horizontal adapter. The body text is built from the wine
 * style, or from type and region when there is no style. The button derives a price band of ±10%
 * around the median price, starts a FilterSearchRequest and closes. onDestroy marks the card as
 * shown for the user.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import analytics.Analytics;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.views.databinding.ActivityEngagementWineExplorerBinding;

import app.support.FilterSearchRequest;
import app.support.ImageLoader;

import pj.DaoSession;

import engagement.EngagementCardType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.callbacks3.VintageListAdapter;

import soltator.web.app.R;

import app.scan.ui.WineTypeNames;

public class EngagementExplorerActivity extends EngagementBaseActivity {

    public static final int DEFAULT_VALUE4;

    public ActivityEngagementWineExplorerBinding binding;
    public Vintage vintage;
    public long vintageId;
    public List<Vintage> similarVintages;
    public WineStyle wineStyle;
    public Long styleId;
    /**
     * Empty until the similar_wines extra replaces it, so without that extra the load loop below
     * runs zero times.
     */
    public List<Long> similarWineIds = Collections.emptyList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityEngagementWineExplorerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar(binding.getRoot(), binding.toolbar);

        // The card id is fixed here rather than read from the intent.
        this.engagementId = EngagementCardType.SIXTEEN.content.cardId;

        if (getIntent().hasExtra("vintage")) {
            vintageId = getIntent().getLongExtra("vintage", 0L);
        }

        if (getIntent().hasExtra("similar_wines")) {
            similarWineIds = (ArrayList<Long>) getIntent().getSerializableExtra("similar_wines");
        }

        // A value of 0 means the extra was missing or was 0; the screen then closes before any
        // database access.
        if (vintageId == 0L) {
            Log.w("EngagementExplorerActivity", "No valid vintage id!");
            supportFinishAfterTransition();
            return;
        }
        // Load the vintage and the similar vintages from the database
        vintage = DaoSession.getVintageDao().load(vintageId);
        similarVintages = new ArrayList<>();
        // One DAO load per id, in the order given. Each result is added as returned.
        for (Long similarWineId : similarWineIds) {
            Vintage similarVintage = DaoSession.getVintageDao().load(similarWineId);
            similarVintages.add(similarVintage);
        }

        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.ENGAGEMENT_CARD_SCREEN_SHOW, "Card id", this.engagementId);

        binding.similarWines.setLayoutManager(new LinearLayoutManager(EngagementExplorerActivity.this, LinearLayoutManager.HORIZONTAL, false));
        SimilarWinesAdapter adapter = new SimilarWinesAdapter(similarVintages);
        binding.similarWines.setAdapter(adapter);
        // Captured here and reused by the button handler below.
        Region region = vintage.getLocal_wine().getLocal_region();

        // styleId and wineStyle start null and nothing sets them earlier, so here they always come
        // from the wine and the style DAO.
        if (styleId == null) {
            styleId = vintage.getLocal_wine().getStyle_id();
        }

        if (styleId != null && wineStyle == null) {
            wineStyle = DaoSession.getWineStyleDao().load(styleId);
        }

        if (wineStyle != null) {
            binding.text.setText(getString(R.string.popular_x_wines_with_an_average_rating_above_x_and_similary_priced, wineStyle.getName(), vintage.getLocal_statistics().getRatings_average()));
        } else {
            // A missing region leaves an empty region name in the sentence.
            String regionName = region != null ? region.getName() : "";
            binding.text.setText(getString(R.string.popular_x_wines_from_x_with_an_average_rating_above_x_and_similary_priced, WineTypeNames.getName(vintage.getLocal_wine().getType_id(), EngagementExplorerActivity.this), regionName, vintage.getLocal_statistics().getRatings_average()));

        }

        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.ENGAGEMENT_CARD_BUTTON_ACTION, "Card id", engagementId, "Action Button ID", 1);

                Wine wine = vintage.getLocal_wine();
                ArrayList<Long> regionIds = null;
                ArrayList<Integer> wineTypes = null;
                Float minPrice = null;
                Float maxPrice = null;
                PriceAvailability priceAvailability = vintage.getPriceAvailability();
                // The band is the median ±10%, each bound rounded to two decimals. A median of
                // 24.99 gives a delta of 2.499, so 22.491 rounds to 22.49 and 27.489 to 27.49.
                // Without a median, both bounds stay null.
                if (priceAvailability != null && priceAvailability.getMedian() != null) {
                    double median = priceAvailability.getMedian().getAmount();
                    double delta = 0.1 * median;
                    float floatPrice = (float) (median - delta);
                    float priceScale = (float) (Math.round(floatPrice * 100f) / 100f);
                    minPrice = priceScale;
                    floatPrice = (float) (median + delta);
                    priceScale = (float) (Math.round(floatPrice * 100f) / 100f);
                    maxPrice = priceScale;
                }

                ArrayList<Long> styleIds = null;
                if (wine.getStyle_id() != null) {
                    styleIds = new ArrayList<>(1);
                    styleIds.add(wine.getStyle_id());
                }
                // The null check uses the region captured in onCreate, but the id is read again
                // from the wine.
                if (region != null) {
                    regionIds = new ArrayList<>(1);
                    regionIds.add(wine.getLocal_region().getId());
                }
                if (wine.getType_id() != null) {
                    wineTypes = new ArrayList<>();
                    wineTypes.add(wine.getType_id().id);
                }

                EngagementExplorerActivity activity = EngagementExplorerActivity.this;
                FilterSearchRequest request = new FilterSearchRequest(activity);
                request.styleIds = styleIds;
                // Type and region ids are sent as comma-joined strings, while style ids stay a
                // list.
                request.wineTypes = wineTypes != null ? TextUtils.join(",", wineTypes) : null;
                request.regionIds = regionIds != null ? TextUtils.join(",", regionIds) : null;
                // The search floor is this vintage's own average rating.
                request.minRating = activity.vintage.getLocal_statistics().getRatings_average();
                request.minPrice = minPrice;
                request.maxPrice = maxPrice;
                request.wineId = EngagementExplorerActivity.this.vintage.getWine_id();
                request.start();

                EngagementExplorerActivity.this.supportFinishAfterTransition();
            }
        });

    }

    /**
     * The shown flag is set on destroy rather than in onCreate. This also covers the early close
     * when the vintage id is 0.
     */
    @Override
    public void onDestroy() {
        CoreApplication.instance.getPreferences().edit()
                .putBoolean("EngagementCard-" + this.engagementId + CoreApplication.getCurrentUserId(), true).apply();
        super.onDestroy();
    }

    /**
     * Passes the engagement-card image profile and two nulls to VintageListAdapter. A tap on a
     * similar wine only logs an action with button id 0, while the main button logs id 1.
     */
    public class SimilarWinesAdapter extends VintageListAdapter {
        public SimilarWinesAdapter(List<Vintage> vintages) {
            super(EngagementExplorerActivity.this, vintages, ImageLoader.SIMILAR_WINES_ENGAGEMENT_CARD, null, null);
        }

        @Override
        public void onVintageClicked(int position) {
            Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.ENGAGEMENT_CARD_BUTTON_ACTION, "Card id", EngagementExplorerActivity.this.engagementId, "Action Button ID", 0);
        }
    }

    static {
        DEFAULT_VALUE4 = 0;
    }
}
