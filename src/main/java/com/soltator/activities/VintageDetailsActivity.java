package com.soltator.activities;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeToWine;
import com.soltator.databasemanager.vivinomodels.GrapeToWineDao;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.CountryManager;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.marketsection.activities.TasteCharacteristicsStructureFeedbackFragment;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.vivinomodels.StyleMedianPriceBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.databinding.ActivityVintageDetailsBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import adapters.AdapterHost;
import analytics.Analytics;
import app.callbacks3.VintageDetailsInjector;
import app.callbacks3.VintageDetailsLimitProvider;
import app.support.ImageLoader;
import app.support.VintageDetailHost;
import app.wine.detail.GrapeListContainerAdapter;
import app.wine.detail.SummaryTabsAdapter;
import app.wine.detail.VintageComparisonAdapter;
import app.wine.detail.VintagePresenter;
import app.wine.detail.WineStyleCardAdapter;
import pj.DaoSession;
import pricing.VintagePrices;
import soltator.web.app.R;

/**
 * The wine page of one vintage: header image, ratings, and the sections listed below it.
 */
public class VintageDetailsActivity extends BaseActivity implements VintageDetailHost.VintageIdProvider, VintageComparisonAdapter.WineCountProvider {
    public static int requestCode = 1008;

    public ActivityVintageDetailsBinding binding;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean injected = false;

    public long vintageId;
    public Long localVintageId;
    public Vintage vintage;
    public VintageBackend vintageBackend;
    public UserVintage userVintage;
    public LabelScan labelScan;
    public Review review;
    public VintagePrices prices;
    public MerchantCheckoutPricesAndAvailability pricesAndAvailability;
    public final Map<Long, MerchantCheckoutPricesAndAvailability> merchantPrices = new HashMap<>();
    public MatchViewModel matchViewModel;
    public RatingViewModel viewModel;
    public boolean hasUserRating;
    public Pair<Vintage, List<Vintage>> vintageMatches;
    public Uri imageUri;
    public View labelImage;
    public View vintageImage;
    public Drawable imagePlaceholder;
    public String origin;
    public String imageSource;
    public ImageLoader source = ImageLoader.UNKNOWN;
    public List<Pair<Object, Object>> adventureChallenges = new ArrayList<>();
    public ViewGroup challengeContainer;
    public MerchandizingCampaign merchandizingFlurp;
    public MerchandizingCampaign merchandizingCampaign;
    public ViewGroup campaignContainer;
    public List<MerchandizingCampaign> bannerItems = new ArrayList<>();
    public Map<String, String> bannerOptions = new HashMap<>();
    public boolean transitionStarted;
    public StyleMedianPriceBackend styleMedianPrice;
    public CountryManager countryManager;
    public VintagePresenter presenter;
    public RecyclerView.Adapter adapter;
    public VintagePresenter.VintageFilterState detailState;
    public final DetailsSection detailsSection = new DetailsSection();
    public final ImagesSection imagesSection = new ImagesSection();
    public final Section tasteSection = new Section();
    public final TasteAdapter tasteAdapter = new TasteAdapter();
    public Object tasteProfile;
    public int wineCount;

    public static void hideMedianPrice(VintageDetailsActivity activity) {
        activity.styleMedianPrice = null;
        activity.refreshSection(activity.detailsSection);
    }

    @Override
    public void inject() {
        if (!injected) {
            injected = true;
            ((VintageDetailsInjector) generatedComponent()).injectVintageDetailsActivity(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVintageDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        vintageImage = binding.wineImage;
        labelImage = binding.wineImage;
        campaignContainer = binding.campaignContainer;
        challengeContainer = binding.challengeLayout;
        imagePlaceholder = ContextCompat.getDrawable(this, R.drawable.ic_user_placeholder_round);
        matchViewModel = new ViewModelProvider(this).get(MatchViewModel.class);
        viewModel = new ViewModelProvider(this).get(RatingViewModel.class);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            vintageId = extras.getLong("VINTAGE_ID", 0);
            localVintageId = (Long) extras.get("LOCAL_USER_VINTAGE_ID");
            origin = extras.getString("origin");
            if (extras.getSerializable("FROM_SCREEN") != null) {
                source = (ImageLoader) extras.getSerializable("FROM_SCREEN");
            }
            if (extras.getBoolean("with_animation")) {
                supportPostponeEnterTransition();
            } else {
                transitionStarted = true;
            }
        }
        detailState = new VintagePresenter.VintageFilterState();
        presenter = new VintagePresenter(this, detailState, localVintageId);
        vintage = DaoSession.getVintageDao().load(vintageId);
        if (vintage != null && vintage.getLocal_wine() != null) {
            // The stored wine's sections: its summary card (facts so far), its style card (for a wine
            // with a style) and its grapes.
            AdapterHost sections = new AdapterHost();
            sections.sections.add(new SummaryTabsAdapter(sections, this, new SummaryTabsAdapter.SummaryData(vintage, userVintage,
                    new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), Collections.singletonList(VintageDetailsLimitProvider.DEFAULT))));
            if (vintage.getLocal_wine().getStyle_id() != null) {
                sections.sections.add(new WineStyleCardAdapter(sections, this, vintage));
            }
            GrapeListContainerAdapter grapes = new GrapeListContainerAdapter(sections, this, vintage.getId(), vintage.getLocal_wine().getRegion_id());
            grapes.grapes = new ArrayList<>();
            for (GrapeToWine link : DaoSession.getSession().getGrapeToWineDao().queryBuilder().where(GrapeToWineDao.Properties.WineId.eq(vintage.getWine_id())).list()) {
                Grape grape = DaoSession.getGrapeDao().load(link.getGrapeId());
                if (grape != null) {
                    grapes.grapes.add(grape);
                }
            }
            sections.sections.add(grapes);
            adapter = sections;
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
    }

    public long getWineId() {
        return vintage != null ? vintage.getWine_id() : getIntent().getLongExtra("wine_id", 0);
    }

    @Override
    public long getCurrentVintageId() {
        return vintageId;
    }

    @Override
    public Long getSelectedVintageId() {
        return vintageId;
    }

    @Override
    public Map<Long, MerchantCheckoutPricesAndAvailability> getMerchantPrices() {
        return merchantPrices;
    }

    @Override
    public int getWineCount() {
        return wineCount;
    }

    /** Fades out the rating guide and the image overlay over the given time in ms. */
    public void hideOverlays(int duration) {
        binding.ratingGuide.animate().alpha(0.0F).setDuration(duration).start();
        binding.imageOverlay.animate().alpha(0.0F).setDuration(duration).withEndAction(new HideRunnable(binding.imageOverlay)).start();
        binding.wineImage.clearColorFilter();
    }

    public void onRatingClicked() {
        binding.ratingGuide.setVisibility(View.GONE);
        binding.ratePrompt.setVisibility(View.GONE);
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_FEW_RATINGS_ACTIVATED, "Action", "Rate");
    }

    public void showRating(Float rating) {
        boolean rated = rating != null && rating > 0;
        binding.rateLayout.setVisibility(rated ? View.GONE : View.VISIBLE);
        binding.ratingBar.setVisibility(rated ? View.GONE : View.VISIBLE);
        binding.ratePrompt.setVisibility(rated || hasUserRating ? View.GONE : View.VISIBLE);
        binding.userRatingLayout.setVisibility(rated ? View.VISIBLE : View.GONE);
    }

    public void trackImageOpened(VintagePrices prices) {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_FEW_RATINGS_ACTIVATED, "Action", "Image opened",
                "Vintage ID", vintageId, "Has prices", prices != null);
    }

    public void openMoodImageDetails(MoodImageDetailsActivity.ImageSource imageSource) {
        android.content.Intent intent = new android.content.Intent(this, MoodImageDetailsActivity.class);
        intent.putExtra("VINTAGE_ID", vintageId);
        intent.putExtra("image_source", imageSource);
        startActivity(intent);
    }

    public void onSharedElementEnterFinished() {
        transitionStarted = true;
        updateHeader(true);
    }

    /** Shows the header image over the toolbar, fading the toolbar background out when shown. */
    public void updateHeader(boolean animate) {
        binding.headerImage.setVisibility(imageUri != null ? View.VISIBLE : View.GONE);
        if (animate) {
            binding.toolbarBackground.animate().alpha(0.0F).start();
        } else {
            binding.toolbarBackground.setAlpha(0.0F);
        }
    }

    public boolean canShowChallenges() {
        return !isFinishing() && binding.babyFlurp.getVisibility() != View.VISIBLE;
    }

    public void showChallenges(ArrayList challenges, int position) {
        adventureChallenges = challenges;
        binding.babyFlurp.setVisibility(View.VISIBLE);
    }

    public void onNoChallenges(int position) {
        binding.babyFlurp.hide(false);
    }

    public void applyState(VintagePresenter.VintageFilterState state) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void refreshSection(Section section) {
        section.refresh();
        updateSection(section);
    }

    public void updateSection(Section section) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Which list of related entries the log page of this wine opens. */
    public enum DetailType {
        TYPE_LOG_WISHLIST_OTHER,
        TYPE_LOG_OTHER_VINTAGES,
        TYPE_LOG_OTHER_WINES_SAME_WINERY,
        TYPE_LOG_OTHER_USER_VINTAGES
    }

    /** A block of the page; refresh() marks it to be bound again. */
    public static class Section {
        public boolean dirty;

        public void refresh() {
            dirty = true;
        }
    }

    public static class DetailsSection extends Section {
        public final AtomicBoolean countryLoaded = new AtomicBoolean();
        public CountryManager countryManager;
    }

    public static class ImagesSection extends Section {
        public List images = new ArrayList();

        public void setImages(List images) {
            this.images = images;
        }
    }

    public static class TasteAdapter {
        public final SummaryState summaryState = new SummaryState();
    }

    public static class SummaryState {
        public boolean shown;
        public final List<Object> pendingItems = new ArrayList<>();
        public Object pendingItem;
    }

    public static class MatchViewModel extends ViewModel {
        public final MutableLiveData<MatchPercentage> matchPercentage = new MutableLiveData<>();
    }

    public static class RatingViewModel extends ViewModel {
        public final MutableLiveData<Float> userRating = new MutableLiveData<>();
    }

    /** Receives the taste feedback fragment's saves for this page. */
    public static class VintageDetailsSaveListener implements TasteCharacteristicsStructureFeedbackFragment.FeedbackListener {
        public final VintageDetailsActivity outer;

        public VintageDetailsSaveListener(VintageDetailsActivity outer) {
            this.outer = outer;
        }
    }

    public static class HideRunnable implements Runnable {
        public final View view;

        public HideRunnable(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.setVisibility(View.GONE);
        }
    }
}
