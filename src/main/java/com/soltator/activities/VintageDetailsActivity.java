/*
 * Shows the page of one wine vintage. onCreate reads the vintage id and an optional local user
 * entry id from the intent extras, loads both from the local database and builds the page once. It
 * then observes eight live data of the view model, and each one goes through a PageObserver that
 * stores the value in this activity's fields and usually rebuilds the page. showPage always
 * rebuilds the whole list from those fields and from fresh database queries, as a new AdapterHost
 * holding sections in a fixed order. Event bus events, save and onDrinkingWindowPicked write or
 * reload data and then call showPage again, so that method must stay callable at any time after
 * onCreate has inflated the binding.
 */
package com.soltator.activities;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.AwardDao;
import com.soltator.databasemanager.vivinomodels.Corrections;
import com.soltator.databasemanager.vivinomodels.DrinkingWindow;
import com.soltator.dialogfragments.DrinkingWindowDialogFragment;
import com.soltator.jobqueue.UpdateUserVintageJob;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.WineCriticReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.jobqueue.ChangeVintageJob;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.jsonModels.WineIndexCheckoutPricesAndAvailability;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;
import com.soltator.restmanager.vivinomodels.WineHighlightBackend;
import com.soltator.views.TextUtils;
import com.soltator.winedetails.WineActionsFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.callbacks.CallbackDispatcher;
import app.callbacks3.VintageDetailsClickListener;
import app.support.DetailBuilder;
import app.support.OffersModel;
import app.support.RatingButtonHelper;
import app.viewmodels.VintageDetailsViewModel;
import app.wine.detail.BuyClickListener;
import app.wine.detail.DrinkingWindowAdapter;
import app.wine.detail.FoodPairingAdapter;
import app.wine.detail.HighlightsPanel;
import app.wine.detail.ReviewSection;
import app.wine.detail.SectionedAdapter;
import app.wine.detail.SimilarWinesAdapter;
import app.wine.detail.VintageDetailPresenter;
import app.wine.detail.WineActionClickListener;
import app.wine.detail.WineDetailFragment;
import app.wine.detail.WineDetailPresenter;
import app.wine.detail.WineLogAdapter;
import app.wine.detail.WinerySponsorshipClickListener;
import app.wine.detail.WinerySponsorshipPanel;
import app.wine.detail.WishlistClickListener;
import events.VintageDetailsLoadedEvent;
import events.WineryResponse;
import navigation.AccountNavigator;
import labels.PreferenceKeys;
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
public class VintageDetailsActivity extends BaseActivity implements VintageDetailHost.VintageIdProvider, VintageComparisonAdapter.WineCountProvider,
        VintageDetailPresenter.DetailView, VintageDetailPresenter.ActionsMenu, WineActionsFragment.Presenter {
    /**
     * Inside onActivityResult the parameter of the same name hides this field, so that method
     * compares request codes against its parameter, not against this value.
     */
    public static int requestCode = 1008;

    /**
     * Assigned at the start of onCreate before any view is touched; every view access through it,
     * including PageObserver and the listeners, requires onCreate to have run.
     */
    public ActivityVintageDetailsBinding binding;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Guards inject() so the component injection runs at most once per instance, however often
     * inject() is called.
     */
    public boolean injected = false;

    /**
     * Starts as the VINTAGE_ID extra (0 when missing); PageObserver modes 0 and 1 overwrite it
     * with the loaded vintage's id, so after a load it follows the vintage actually shown, and
     * price lookup and save use that id.
     */
    public long vintageId;
    /**
     * Stays null when the LOCAL_USER_VINTAGE_ID extra is absent; showPage then falls back to the
     * current user's latest entry of the vintage.
     */
    public Long localVintageId;
    public Vintage vintage;
    public VintageBackend vintageBackend;
    public UserVintage userVintage;
    public LabelScan labelScan;
    public Review review;
    /**
     * Replaced by PageObserver mode 4 with a new instance holding the first checkout price found
     * among this vintage's shops.
     */
    public VintagePrices prices = new VintagePrices();
    public MerchantCheckoutPricesAndAvailability pricesAndAvailability;
    /**
     * Final and handed out by reference through getMerchantPrices; mode 4 clears and refills it in
     * place, so whoever holds the map sees each new set of prices without asking again.
     */
    public final Map<Long, MerchantCheckoutPricesAndAvailability> merchantPrices = new HashMap<>();
    public MatchViewModel matchViewModel;
    public RatingViewModel viewModel;
    /**
     * Read by showRating: when true, the rate prompt stays hidden even if no rating is shown.
     */
    public boolean hasUserRating;
    public Pair<Vintage, List<Vintage>> vintageMatches;
    public Uri imageUri;
    public View labelImage;
    public View vintageImage;
    public Drawable imagePlaceholder;
    public String origin;
    public String imageSource;
    /**
     * Defaults to UNKNOWN and is replaced only when the FROM_SCREEN extra is present.
     */
    public ImageLoader source = ImageLoader.UNKNOWN;
    public List<Pair<Object, Object>> adventureChallenges = new ArrayList<>();
    public ViewGroup challengeContainer;
    public MerchandizingCampaign merchandizingFlurp;
    public MerchandizingCampaign merchandizingCampaign;
    public ViewGroup campaignContainer;
    public List<MerchandizingCampaign> bannerItems = new ArrayList<>();
    public Map<String, String> bannerOptions = new HashMap<>();
    /**
     * False while a postponed shared element transition still waits; onCreate sets it when
     * with_animation is off and onSharedElementEnterFinished sets it afterwards. While it is
     * false, each showPage call starts the postponed transition.
     */
    public boolean transitionStarted;
    public StyleMedianPriceBackend styleMedianPrice;
    public CountryManager countryManager;
    public VintagePresenter presenter;
    public RecyclerView.Adapter adapter;
    public VintagePresenter.VintageFilterState detailState;
    /**
     * The section objects below are final and reused across page rebuilds, so any state they hold
     * outlives each new AdapterHost.
     */
    public final DetailsSection detailsSection = new DetailsSection();
    public final ImagesSection imagesSection = new ImagesSection();
    public final Section tasteSection = new Section();
    public final TasteAdapter tasteAdapter = new TasteAdapter();
    public Object tasteProfile;
    /**
     * Refreshed on each showPage from the view model's countVintages, cast to int; it is 0 on the
     * first showPage from onCreate because the view model does not exist yet. The comparison
     * section is added only when it is above zero.
     */
    public int wineCount;
    /**
     * Request codes told apart in onActivityResult next to the literals 2005 and 6000 handled
     * there.
     */
    public static final int REPORT_INFO_REQUEST = 2006;
    public static final int MOOD_IMAGE_REQUEST = 2007;
    public VintageDetailsViewModel detailsViewModel;
    public VintagePresenter.SectionAdapter tasteSectionAdapter;
    public WineDetailFragment detailFragment;
    public final ReviewSection reviewSection = new ReviewSection();
    public VintageDetailPresenter detailPresenter;
    public WineDetailPresenter wineDetailPresenter;
    /**
     * Never null: it starts empty and mode 3 swaps a null load for an empty list, so offers() and
     * addShopRows loop over it without checks.
     */
    public List<WineHighlightBackend> highlights = new ArrayList<>();
    public WineryResponse similarWines;
    public WinerySponsorshipBackend winerySponsorship;

    /**
     * Drops the median price, then refreshSection marks the details section dirty and notifies the
     * whole list, not just that section.
     */
    public static void hideMedianPrice(VintageDetailsActivity activity) {
        activity.styleMedianPrice = null;
        activity.refreshSection(activity.detailsSection);
    }

    @Override
    public void inject() {
        // The flag is set before the injection call, so a call that re-enters inject() does not
        // inject twice.
        if (!injected) {
            injected = true;
            ((VintageDetailsInjector) generatedComponent()).injectVintageDetailsActivity(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated from this activity's layout inflater and set as content before any view field
        // below is read from it.
        binding = ActivityVintageDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Both image fields point at the same wine image view.
        vintageImage = binding.wineImage;
        labelImage = binding.wineImage;
        campaignContainer = binding.campaignContainer;
        challengeContainer = binding.challengeLayout;
        imagePlaceholder = ContextCompat.getDrawable(this, R.drawable.ic_user_placeholder_round);
        // Activity-scoped view models from ViewModelProvider keep their values across
        // configuration changes; the match and the rating set into them stay after recreation.
        matchViewModel = new ViewModelProvider(this).get(MatchViewModel.class);
        viewModel = new ViewModelProvider(this).get(RatingViewModel.class);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing key gives 0, and loading id 0 leaves vintage null until a later load
            // supplies one.
            vintageId = extras.getLong("VINTAGE_ID", 0);
            // Bundle.get returns null for a missing key, so localVintageId stays null; the cast
            // requires the extra to have been stored as a long.
            localVintageId = (Long) extras.get("LOCAL_USER_VINTAGE_ID");
            origin = extras.getString("origin");
            // Checked before the cast, so source keeps UNKNOWN when no FROM_SCREEN extra was
            // passed.
            if (extras.getSerializable("FROM_SCREEN") != null) {
                source = (ImageLoader) extras.getSerializable("FROM_SCREEN");
            }
            // With an animated opening the enter transition waits until showPage has put content
            // in the list; without one the flag is set at once, so showPage never starts a
            // transition.
            if (extras.getBoolean("with_animation")) {
                supportPostponeEnterTransition();
            } else {
                transitionStarted = true;
            }
        }
        // One filter state is shared by the presenter and, later, by PageObserver mode 6, which
        // fills its taste items.
        detailState = new VintagePresenter.VintageFilterState();
        presenter = new VintagePresenter(this, detailState, localVintageId);
        tasteSectionAdapter = new VintagePresenter.SectionAdapter(presenter);
        // The page's details fragment (its opener's screen name and source for the quantity picker), kept across recreation.
        detailFragment = (WineDetailFragment) getSupportFragmentManager().findFragmentByTag("wine_detail");
        // A recreated activity finds the fragment the fragment manager restored under the same
        // tag, so no second copy is added; commitNow attaches it synchronously so the sections
        // created next can use it straight away.
        if (detailFragment == null) {
            detailFragment = new WineDetailFragment();
            getSupportFragmentManager().beginTransaction().add(detailFragment, "wine_detail").commitNow();
        }
        // The review section and every shop row's host share this one fragment.
        reviewSection.fragment = detailFragment;
        // The taste and review adapters are shown inside NestedSection wrappers, and their own
        // change notices would not reach the page's adapter; PageRedraw turns each of them into a
        // full notify of the page's list.
        tasteSectionAdapter.registerAdapterDataObserver(new PageRedraw(this));
        reviewSection.registerAdapterDataObserver(new PageRedraw(this));
        // Tied to this activity's lifecycle; the dialog's result carries the two years, and getInt
        // yields 0 for a key the result lacks.
        getSupportFragmentManager().setFragmentResultListener(DrinkingWindowDialogFragment.RESULT, this,
                (key, result) -> onDrinkingWindowPicked(result.getInt("start_year"), result.getInt("end_year")));
        // The panel is a singleton holding this page; onDestroy clears it only while it still
        // points here, so a newer page's reference is not wiped.
        HighlightsPanel.getInstance().activity = this;
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The header's taps: the guide, the average rating, rating the wine, the match, the label image.
        binding.ratingGuide.setOnClickListener(new VintageDetailsClickListener(this, 0));
        // The rating guide stays hidden once the rating_guide_dismissed preference is true; it
        // defaults to shown.
        binding.ratingGuide.setVisibility(CoreApplication.instance.getPreferences().getBoolean("rating_guide_dismissed", false) ? View.GONE : View.VISIBLE);
        binding.ratingBar.setOnClickListener(new VintageDetailsClickListener(this, 5));
        binding.ratePrompt.setOnClickListener(new VintageDetailsClickListener(this, 2));
        binding.rateLayout.setOnClickListener(new VintageDetailsClickListener(this, 3));
        binding.matchChip.setOnClickListener(new VintageDetailsClickListener(this, 1));
        binding.wineImage.setOnClickListener(new VintageDetailsClickListener(this, 4));
        binding.imageOverlay.setOnClickListener(new VintageDetailsClickListener(this, 8));
        binding.ratingButtons.rateButton.setOnClickListener(new VintageDetailsClickListener(this, 2));
        binding.userRatingLayout.setOnClickListener(new UserReviewClickListener(this));
        // The user's own label photo: any other action opens it (MoodImageDetailsActivity, USER_SCAN).
        findViewById(R.id.user_scan).setOnClickListener(new VintageDetailsClickListener(this, 9));

        // May be null when the vintage is not stored locally yet; showPage then returns early, and
        // the view model's load or the loaded event fills it later.
        vintage = DaoSession.getVintageDao().load(vintageId);
        if (localVintageId != null) {
            userVintage = DaoSession.getUserVintageDao().load(localVintageId);
        }
        // Runs before the view model exists, so this first build has no prices, highlights,
        // similar wines or comparison section.
        showPage();
        // The view model loads the vintage named by the extras (VINTAGE_ID / LOCAL_USER_VINTAGE_ID) and what hangs on it.
        detailsViewModel = new ViewModelProvider(this).get(VintageDetailsViewModel.class);
        // The mode number picks the branch in PageObserver.onChanged: 0 vintage, 1 user entry, 2
        // match, 3 highlights, 4 checkout prices, 5 similar wines, 6 taste, and 7 goes to the
        // default branch, the sponsorship.
        detailsViewModel.vintageLiveData.observe(this, new PageObserver(this, 0));
        detailsViewModel.userVintageLiveData.observe(this, new PageObserver(this, 1));
        detailsViewModel.matchLiveData.observe(this, new PageObserver(this, 2));
        detailsViewModel.highlightsLiveData.observe(this, new PageObserver(this, 3));
        detailsViewModel.checkoutLiveData.observe(this, new PageObserver(this, 4));
        detailsViewModel.ratingsLiveData.observe(this, new PageObserver(this, 5));
        detailsViewModel.tasteLiveData.observe(this, new PageObserver(this, 6));
        detailsViewModel.sponsorshipLiveData.observe(this, new PageObserver(this, 7));
        // Registered last, after the binding and the fields exist, so no event handler can see a
        // half-built page; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (HighlightsPanel.getInstance().activity == this) {
            HighlightsPanel.getInstance().activity = null;
        }
        super.onDestroy();
    }

    /** The view model has loaded everything the vintage's page shows (its details, the user's entries, the winery's reviews). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVintageDetailsLoaded(VintageDetailsLoadedEvent event) {
        // Reacts to events for this vintage, and also to any event while no vintage is loaded yet,
        // so a page opened before its vintage was stored picks it up once it is.
        if (event.vintageId == vintageId || vintage == null) {
            Vintage loaded = DaoSession.getVintageDao().load(vintageId);
            if (loaded != null) {
                // refresh re-reads the row into the entity the DAO returned, which can be a cached
                // instance holding older values.
                loaded.refresh();
                vintage = loaded;
            }
            showPage();
        }
    }

    /** The winery's reviews were stored (WineryReviewsJob), possibly after the loaded event: the page shows them. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWineryReviewsUpdated(winery.WineryReviewsUpdatedEvent event) {
        if (event.vintageId == vintageId) {
            showPage();
        }
    }

    /** Builds the page's sections from the vintage and what has been loaded for it so far. */
    public void showPage() {
        // Nothing can be built without the vintage; the next load, event or PageObserver call
        // builds the page instead.
        if (vintage == null) {
            return;
        }
        Wine wine = vintage.getLocal_wine();
        if (wine != null) {
            setTitle(wine.getName());
            binding.toolbar.setTitle(wine.getName());
        }
        // A user entry passed in, or set by mode 1, is kept; otherwise the latest entry found is
        // stored in the field and used from then on.
        if (userVintage == null) {
            userVintage = latestUserVintage();
        }
        VintageStatistics statistics = DaoSession.getSession().getVintageStatisticsDao().load(vintage.getId());
        // The bar shows 0 when there are no statistics or no average yet.
        binding.ratingBar.setRating(statistics != null && statistics.getRatings_average() != null ? statistics.getRatings_average() : 0F);
        Review ownReview = userVintage != null ? userVintage.getLocal_review() : null;
        new RatingButtonHelper().updateRatingDisplay(binding.ratingButtons, userVintage, vintage, new CallbackDispatcher(this));
        Uri userScan = userVintage != null ? ImageLoader.getLabelUri(userVintage) : null;
        android.widget.ImageView userScanView = findViewById(R.id.user_scan);
        userScanView.setVisibility(userScan != null ? View.VISIBLE : View.GONE);
        if (userScan != null) {
            com.squareup.picasso.Picasso.get().load(userScan).placeholder(R.drawable.thumbnail_placeholder_square).fit().centerCrop().into(userScanView);
        }
        // Without a rating on the user's own review, the header shows the view model's rating
        // instead; a null or zero value shows the rate controls.
        if (ownReview == null || ownReview.getRating() == null) {
            showRating(viewModel.userRating.getValue());
        }
        // A new presenter is created on each build, and detailView is set right after
        // construction; the wishlist toggle and the shop and log rows below use this instance.
        detailPresenter = new VintageDetailPresenter(this, vintage, userVintage);
        detailPresenter.detailView = this;
        binding.ratingButtons.wishlistToggle.setOnClickListener(new WishlistClickListener(detailPresenter, vintage.getId(),
                new VintageDetailPresenter.WishlistViewHolder(binding.ratingButtons.root)));

        // Sections appear in the order they are added, which is the order of the page from top to
        // bottom.
        AdapterHost top = new AdapterHost();
        detailPresenter.adapter = top;
        top.sections.add(new SummaryTabsAdapter(top, this, new SummaryTabsAdapter.SummaryData(vintage, userVintage,
                offers(), DaoSession.getSession().getWineCriticReviewDao().queryBuilder().where(WineCriticReviewDao.Properties.Vintage_id.eq(vintage.getId())).list(),
                DaoSession.getSession().getAwardDao().queryBuilder().where(AwardDao.Properties.Vintage_id.eq(vintage.getId())).list(),
                Collections.singletonList(VintageDetailsLimitProvider.DEFAULT))));
        // Shop rows are added after the presenter is set above, because the temperature row built
        // in addShopRows captures detailPresenter.
        LinkRows shop = new LinkRows(top);
        addShopRows(shop);
        top.sections.add(shop);
        // The style card needs a style; a wine without a style id skips it.
        if (wine != null && wine.getStyle_id() != null) {
            top.sections.add(new WineStyleCardAdapter(top, this, vintage));
        }
        if (wine != null) {
            top.sections.add(new FoodPairingAdapter(top, this, vintage, userVintage));
            // The grapes come from the wine's grape links, with one load per link; links whose
            // grape row is not stored locally are skipped.
            GrapeListContainerAdapter grapes = new GrapeListContainerAdapter(top, this, vintage.getId(), wine.getRegion_id());
            grapes.grapes = new ArrayList<>();
            for (GrapeToWine link : DaoSession.getSession().getGrapeToWineDao().queryBuilder().where(GrapeToWineDao.Properties.WineId.eq(vintage.getWine_id())).list()) {
                Grape grape = DaoSession.getGrapeDao().load(link.getGrapeId());
                if (grape != null) {
                    grapes.grapes.add(grape);
                }
            }
            top.sections.add(grapes);
        }
        top.sections.add(ownLog(top));
        top.sections.add(new DrinkingWindowAdapter(top, this, userVintage, vintage));

        // The taste section and the reviews are plain adapters, shown as sections of the page's list.
        top.sections.add(new NestedSection(top, tasteSectionAdapter));
        // reviewSection is reused across builds, so passing its own expanded flag keeps the list
        // expanded or collapsed after a rebuild.
        reviewSection.showReviews(pageReviews(), reviewSection.expanded, 0, false);
        top.sections.add(new NestedSection(top, reviewSection));
        // The view model is null on the first build from onCreate, which yields 0 and no
        // comparison section.
        wineCount = detailsViewModel != null ? (int) detailsViewModel.countVintages() : 0;
        if (wineCount > 0) {
            top.sections.add(new VintageComparisonAdapter(top, this, vintage.getWine_id()));
        }
        // addWineryRows creates wineDetailPresenter, which the winery link row needs when it is
        // bound.
        LinkRows winery = new LinkRows(top);
        addWineryRows(winery, wine);
        top.sections.add(winery);
        // Added only once mode 5 has delivered at least one similar vintage.
        if (similarWines != null && similarWines.vintages != null && !similarWines.vintages.isEmpty()) {
            SimilarWinesAdapter similar = new SimilarWinesAdapter(top, this);
            similar.tabs.add(new SimilarWinesAdapter.WinesViewHolder.TabInfo(similarWines.vintages, null));
            top.sections.add(similar);
        }
        adapter = top;
        // Replacing the adapter discards the previous AdapterHost; PageRedraw and the refresh
        // methods always notify this current one.
        binding.recyclerView.setAdapter(adapter);
        if (!transitionStarted) {
            // The shared image's transition waited for the page to have its content.
            supportStartPostponedEnterTransition();
        }
    }

    /** The user's latest entry of this vintage, when the page was not opened from one. */
    public UserVintage latestUserVintage() {
        // Filtered to the current user and this vintage, newest Created_at first, with limit 1; an
        // empty result gives null.
        List<UserVintage> entries = DaoSession.getUserVintageDao().queryBuilder().where(UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()),
                UserVintageDao.Properties.Vintage_id.eq(vintage.getId())).orderDesc(UserVintageDao.Properties.Created_at).limit(1).list();
        return entries.isEmpty() ? null : entries.get(0);
    }

    /** The summary card's highlights: the wine's highlighted vintages, then this vintage's shop prices. */
    public List<OffersModel.OfferData> offers() {
        // Highlights come first, then one entry for this vintage's own price. Example: two
        // highlights and an availability price with amount and currency give three offers, and
        // usualPrice is filled only when discounted_from is set.
        List<OffersModel.OfferData> offers = new ArrayList<>();
        for (WineHighlightBackend highlight : highlights) {
            OffersModel.OfferData offer = new OffersModel.OfferData();
            offer.vintageId = highlight.vintage_id;
            offer.price = highlight.message;
            offers.add(offer);
        }
        PriceAvailabilityResponse.Price price = pricesAndAvailability != null && pricesAndAvailability.availability != null ? pricesAndAvailability.availability.price : null;
        if (price != null && price.amount != null && price.currency != null) {
            OffersModel.OfferData offer = new OffersModel.OfferData();
            offer.vintageId = vintageId;
            offer.price = TextUtils.avgPriceFormatter(price.amount, price.currency, CoreApplication.locale);
            offer.usualPrice = price.discounted_from != null ? TextUtils.avgPriceFormatter(price.discounted_from, price.currency, CoreApplication.locale) : null;
            offers.add(offer);
        }
        return offers;
    }

    /** A buy row per shop selling this vintage, each highlighted vintage's buy row, and the price explainers. */
    public void addShopRows(LinkRows rows) {
        // Shops without a merchant are skipped; rows is new, so each build adds the rows once.
        if (pricesAndAvailability != null && pricesAndAvailability.merchants_with_prices != null) {
            for (MerchantWithCheckoutPrices shop : pricesAndAvailability.merchants_with_prices) {
                if (shop.merchant != null) {
                    // Each shop's row opens the picker at that shop's own first checkout price.
                    ReviewSection shopHost = new ReviewSection();
                    shopHost.fragment = detailFragment;
                    if (shop.checkout_prices != null && !shop.checkout_prices.isEmpty()) {
                        shopHost.pickerHost = shop.checkout_prices.get(0);
                    }
                    rows.add(getString(R.string.buy_today_from_x, shop.merchant.getName()),
                            new BuyClickListener(shopHost, pricesAndAvailability.availability, vintage, shop.merchant, userVintage));
                }
            }
        }
        // At this point the rows hold only shop rows, so the temperature row appears only when at
        // least one shop row was added.
        if (!rows.texts.isEmpty()) {
            // The shops ship temperature-controlled: its sheet links to the help article (WineActionClickListener 0).
            rows.add(getString(R.string.wine_page_temperature_control), new WineActionClickListener(detailPresenter, 0));
        }
        // One panel button serves every highlight row; each ClickDispatcher carries its own
        // highlight.
        HighlightsPanel.HighlightsPanelButton button = new HighlightsPanel.HighlightsPanelButton(HighlightsPanel.getInstance());
        for (WineHighlightBackend highlight : highlights) {
            rows.add(getString(R.string.wine_page_buy_highlight, highlight.message), new app.wine.detail.ClickDispatcher(button, highlight));
        }
        // Same price lookup as offers(); the market price row needs amount and currency, otherwise
        // it is left out.
        PriceAvailabilityResponse.Price price = pricesAndAvailability != null && pricesAndAvailability.availability != null ? pricesAndAvailability.availability.price : null;
        if (price != null && price.amount != null && price.currency != null) {
            rows.add(getString(R.string.wine_page_market_price, TextUtils.avgPriceFormatter(price.amount, price.currency, CoreApplication.locale)),
                    new ExplainerClickListener(this, ExplainMarketPricePopupActivity.class));
        }
        // The user's own price row needs an entry with a local price.
        if (userVintage != null && userVintage.getLocal_price() != null) {
            rows.add(getString(R.string.wine_page_user_price, PreferenceKeys.formatPrice(userVintage)), new ExplainerClickListener(this, ExplainUserPricePopupActivity.class));
        }
    }

    /** The user's own log of this vintage (entries, drinking window, reviews) in one block. */
    public WineLogAdapter ownLog(AdapterHost host) {
        // The entry-specific rows are added only with a user entry; the cellar action, the count
        // of other entries and the reviews are added in any case.
        WineLogAdapter log = new WineLogAdapter(host, this, vintage);
        if (userVintage != null) {
            if (userVintage.getCreated_at() != null) {
                log.addPriceEntry(userVintage);
            }
            log.addPlaceEntry(userVintage);
            // An empty or null personal note adds no note row.
            if (!android.text.TextUtils.isEmpty(userVintage.getPersonal_note())) {
                log.addPersonalNote(userVintage);
            }
            log.addDrinkingWindow(userVintage);
            log.addWishlistEntry(userVintage, vintage);
            log.addCellarEmptyEntry(userVintage);
            log.addCellarHistoryEntry(userVintage, vintage);
        }
        log.addCellarAction(userVintage, vintage);
        // Counts the current user's entries of every vintage of the same wine, through a join from
        // each entry's vintage to its wine id; this vintage's own entries are included, and the
        // count is cast to int.
        QueryBuilder<UserVintage> otherEntries = DaoSession.getUserVintageDao().queryBuilder().where(UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()));
        otherEntries.join(UserVintageDao.Properties.Vintage_id, Vintage.class).where(VintageDao.Properties.Wine_id.eq(vintage.getWine_id()));
        log.addOtherUsersEntry(vintage, (int) otherEntries.count());
        // Only the current user's reviews of this vintage go into the log; pageReviews shows the
        // others.
        log.setReviews(DaoSession.getReviewDao().queryBuilder().where(ReviewDao.Properties.UserId.eq(CoreApplication.getCurrentUserId()),
                ReviewDao.Properties.VintageId.eq(vintage.getId())).list());
        return log;
    }

    /** Others' reviews of this vintage, newest first. */
    public List<Review> pageReviews() {
        // Reviews of this vintage with a note, newest first. Reviews whose user id is null are
        // kept, and those of the current user are dropped because the log already shows them.
        List<Review> reviews = new ArrayList<>();
        for (Review review : DaoSession.getReviewDao().queryBuilder().where(ReviewDao.Properties.VintageId.eq(vintage.getId()),
                ReviewDao.Properties.Note.isNotNull()).orderDesc(ReviewDao.Properties.Created_at).list()) {
            if (review.getUserId() == null || review.getUserId() != CoreApplication.getCurrentUserId()) {
                reviews.add(review);
            }
        }
        return reviews;
    }

    /** The winery block: its page, its reviews, its region, and its sponsorship when it has one. */
    public void addWineryRows(LinkRows rows, Wine wine) {
        // Without a wine or a loaded winery the block is empty, and wineDetailPresenter keeps its
        // value from an earlier build.
        if (wine == null || wine.getLocal_winery() == null) {
            return;
        }
        // Set before the rows, since LinkRows reads it when binding the row added with a null
        // listener.
        wineDetailPresenter = new WineDetailPresenter(this, vintage, userVintage, userVintage != null ? userVintage.getLocal_label_id() : null);
        // The null listener marks this row as the winery link; LinkRows hands it to
        // WineryLinkPresenter when it is bound.
        rows.add(getString(R.string.wine_page_more_about_winery, wine.getLocal_winery().getName()), null);
        rows.add(getString(R.string.wine_page_winery_reviews), new app.wine.detail.ActionClickListener(wineDetailPresenter));
        // The region row needs both the id and the loaded region, because the name comes from the
        // region and the click uses the id.
        if (wine.getRegion_id() != null && wine.getLocal_region() != null) {
            rows.add(wine.getLocal_region().getName(), new app.wine.detail.ClickDispatcher(wineDetailPresenter, wine.getRegion_id()));
        }
        // Added only after mode 7 has delivered a sponsorship.
        if (winerySponsorship != null) {
            rows.add(getString(R.string.wine_page_meet_the_winery), new WinerySponsorshipClickListener(new WinerySponsorshipPanel(this, winerySponsorship, vintageId),
                    new WinerySponsorshipPanel.SponsorshipData(binding.recyclerView, binding.wineImage)));
        }
    }

    /**
     * The edit item is offered only when the entry has an id at the time the menu is built.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.correct_wine_info, Menu.NONE, R.string.wine_page_correct_info);
        menu.add(Menu.NONE, R.id.wine_actions, Menu.NONE, R.string.wine_page_actions);
        if (userVintage != null && userVintage.getId() != null) {
            menu.add(Menu.NONE, R.id.edit, Menu.NONE, R.string.edit);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each branch also checks the field it needs; when that field is missing, the item goes on
        // to the superclass.
        if (item.getItemId() == R.id.correct_wine_info && vintage != null) {
            Intent intent = new Intent(this, ReportInfoNoteActivity.class);
            intent.putExtra("SubActivityType", "wine_name");
            intent.putExtra("SubActivityValue", vintage.getLocal_wine() != null ? vintage.getLocal_wine().getName() : null);
            startActivityForResult(intent, REPORT_INFO_REQUEST);
            return true;
        }
        if (item.getItemId() == R.id.wine_actions && detailPresenter != null) {
            // Calls the listener's onClick directly with the root view, as a tap on a row wired to
            // the same listener would.
            new WineActionClickListener(detailPresenter, 2).onClick(binding.getRoot());
            return true;
        }
        if (item.getItemId() == R.id.edit && userVintage != null) {
            new app.wine.detail.ClickDispatcher(detailPresenter, userVintage).onClick(binding.getRoot());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK is ignored, including the thanks toast for a report.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The own label photo page asks to rate the wine or to see the user's review of it.
        if (requestCode == MOOD_IMAGE_REQUEST && data != null) {
            // Any other action request, including none, opens the user's review instead.
            if (data.getSerializableExtra("action_request") == MoodImageDetailsActivity.ActionRequest.RATE_NOW) {
                onRatingClicked();
            } else {
                new UserReviewClickListener(this).onClick(binding.userRatingLayout);
            }
            return;
        }
        if (requestCode == REPORT_INFO_REQUEST) {
            // The text is kept as the user's correction of the wine's name on the entry (a new entry when there is none), and sent.
            if (data != null) {
                // save creates and stores an entry first, so the corrections can point at its
                // local id.
                if (userVintage == null) {
                    save(null, false, false, false);
                }
                Corrections corrections = userVintage.getLocal_corrections();
                if (corrections == null) {
                    corrections = new Corrections();
                    corrections.setUser_vintage_id(userVintage.getLocal_id());
                }
                // The corrected name is the value extra of the report screen's result.
                corrections.setWine_name(data.getStringExtra("value"));
                // insertOrReplace both creates a new corrections row and overwrites the entry's
                // existing one.
                DaoSession.getSession().getCorrectionsDao().insertOrReplace(corrections);
                userVintage.setLocal_corrections(corrections);
                userVintage.update();
                CoreApplication.jobManager.addJobInBackground(new UpdateUserVintageJob(userVintage));
            }
            Toast.makeText(this, R.string.thanks_for_your_feedback, Toast.LENGTH_SHORT).show();
        } else if (requestCode == 2005 && userVintage != null) {
            // The user's entry was moved to another vintage of the wine: the server is told and that vintage's page opens.
            userVintage.refresh();
            // Only a change to a different vintage moves the page: the change job is queued, the
            // new vintage's page is started from the entry, and this one finishes. Otherwise the
            // page is rebuilt with the refreshed entry.
            if (userVintage.getVintage_id() != null && userVintage.getVintage_id() != vintageId) {
                CoreApplication.jobManager.addJobInBackground(new ChangeVintageJob(userVintage));
                DetailBuilder builder = new DetailBuilder(this);
                builder.withUserVintage(userVintage);
                builder.start();
                finish();
                return;
            }
            showPage();
        } else if (requestCode == 6000) {
            // Bottles were added from the log's cellar entry: the log shows them.
            showPage();
        }
    }

    @Override
    public androidx.fragment.app.FragmentActivity getHostActivity() {
        return this;
    }

    @Override
    public VintageDetailPresenter.ActionsMenu getActionsMenu() {
        return this;
    }

    /** The actions dialog on the user's entry of this vintage (WineActionClickListener 2). */
    @Override
    public void openActionsMenu() {
        // The dialog gets the entry's local id only when there is one; otherwise its arguments are
        // empty.
        WineActionsFragment actions = new WineActionsFragment();
        Bundle arguments = new Bundle();
        if (userVintage != null && userVintage.getLocal_id() != null) {
            arguments.putLong("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
        }
        actions.setArguments(arguments);
        actions.show(getSupportFragmentManager(), "WineActionsFragment");
    }

    /** Stores the user's entry of this vintage (a new one when there is none) and sends it; close redraws the page. */
    @Override
    public void save(Review review, boolean rated, boolean reviewed, boolean close) {
        // Without a vintage nothing is stored, and the entry stays as it was.
        if (vintage == null) {
            return;
        }
        // A new entry gets the current user, this vintage and the current time; the job is told
        // whether the entry is new.
        boolean created = userVintage == null;
        if (created) {
            userVintage = new UserVintage();
            userVintage.setUser_id(CoreApplication.getCurrentUserId());
            userVintage.setVintage_id(vintage.getId());
            userVintage.setCreated_at(new java.util.Date());
        }
        // insertOrReplace covers both a new and an existing entry; the background job then sends
        // it.
        DaoSession.getUserVintageDao().insertOrReplace(userVintage);
        CoreApplication.jobManager.addJobInBackground(new com.soltator.jobqueue.UpdateUserVintageJob(userVintage, created, false));
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_SCREEN_ACTION, "Type", "Save", "Rated", rated, "Reviewed", reviewed);
        // Only callers passing close redraw here; the others go on to change the entry and redraw
        // themselves.
        if (close) {
            showPage();
        }
    }

    /** The years picked in the drinking window dialog become the entry's drinking window (a new entry when there is none); it is sent and the row shows it. */
    public void onDrinkingWindowPicked(int startYear, int endYear) {
        // A new entry is stored first so the window has an entry to attach to.
        if (userVintage == null) {
            save(null, false, false, false);
        }
        // The window row is keyed by the vintage id, and insertOrReplace overwrites an earlier
        // window for the same key.
        DrinkingWindow window = new DrinkingWindow(vintage.getId(), startYear, endYear);
        DaoSession.getSession().getDrinkingWindowDao().insertOrReplace(window);
        userVintage.setDrinkingWindow(window);
        userVintage.update();
        CoreApplication.jobManager.addJobInBackground(new UpdateUserVintageJob(userVintage));
        showPage();
    }

    public long getWineId() {
        // Before the vintage is loaded, the wine_id extra is used, 0 when absent.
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
        // The guide is only faded to transparent, while the overlay is also set GONE once its fade
        // ends, so it no longer takes taps.
        binding.ratingGuide.animate().alpha(0.0F).setDuration(duration).start();
        binding.imageOverlay.animate().alpha(0.0F).setDuration(duration).withEndAction(new HideRunnable(binding.imageOverlay)).start();
        binding.wineImage.clearColorFilter();
    }

    /**
     * The guide and the prompt are hidden even when there is no vintage to rate yet.
     */
    public void onRatingClicked() {
        binding.ratingGuide.setVisibility(View.GONE);
        binding.ratePrompt.setVisibility(View.GONE);
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_FEW_RATINGS_ACTIVATED, "Action", "Rate");
        if (vintage != null) {
            Review own = userVintage != null ? userVintage.getLocal_review() : null;
            // The rating screen starts from the user's own rating when there is one, otherwise
            // from 0.
            AccountNavigator.openRating(this, userVintage, vintage, own != null && own.getRating() != null ? own.getRating() : 0F);
        }
    }

    public void showRating(Float rating) {
        // Example: 3.5 hides the rate layout and the rating bar and shows the user rating layout;
        // null or 0 does the opposite, and also shows the prompt unless hasUserRating is set.
        boolean rated = rating != null && rating > 0;
        binding.rateLayout.setVisibility(rated ? View.GONE : View.VISIBLE);
        binding.ratingBar.setVisibility(rated ? View.GONE : View.VISIBLE);
        binding.ratePrompt.setVisibility(rated || hasUserRating ? View.GONE : View.VISIBLE);
        binding.userRatingLayout.setVisibility(rated ? View.VISIBLE : View.GONE);
    }

    /**
     * Sent under the few-ratings event with whether prices were passed.
     */
    public void trackImageOpened(VintagePrices prices) {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_FEW_RATINGS_ACTIVATED, "Action", "Image opened",
                "Vintage ID", vintageId, "Has prices", prices != null);
    }

    /**
     * The screen's OK result comes back to onActivityResult under MOOD_IMAGE_REQUEST, asking to
     * rate or to open the review.
     */
    public void openMoodImageDetails(MoodImageDetailsActivity.ImageSource imageSource) {
        android.content.Intent intent = new android.content.Intent(this, MoodImageDetailsActivity.class);
        intent.putExtra("VINTAGE_ID", vintageId);
        intent.putExtra("image_source", imageSource);
        startActivityForResult(intent, MOOD_IMAGE_REQUEST);
    }

    /**
     * Once the shared image has arrived, the header is updated with an animation and later
     * showPage calls no longer start the transition.
     */
    public void onSharedElementEnterFinished() {
        transitionStarted = true;
        updateHeader(true);
    }

    /** Shows the header image over the toolbar, fading the toolbar background out when shown. */
    public void updateHeader(boolean animate) {
        // With a header image the toolbar background goes fully transparent over it; without one
        // it is fully opaque.
        binding.headerImage.setVisibility(imageUri != null ? View.VISIBLE : View.GONE);
        float alpha = imageUri != null ? 0.0F : 1.0F;
        if (animate) {
            binding.toolbarBackground.animate().alpha(alpha).start();
        } else {
            binding.toolbarBackground.setAlpha(alpha);
        }
    }

    public boolean canShowChallenges() {
        // False while the page is finishing or the challenge view is already visible, so
        // showChallenges cannot stack a second set over the first.
        return !isFinishing() && binding.babyFlurp.getVisibility() != View.VISIBLE;
    }

    /**
     * Stores the challenges and shows the view; canShowChallenges then returns false until the
     * view is hidden again.
     */
    public void showChallenges(ArrayList challenges, int position) {
        adventureChallenges = challenges;
        binding.babyFlurp.setVisibility(View.VISIBLE);
    }

    public void onNoChallenges(int position) {
        binding.babyFlurp.hide(false);
    }

    /**
     * Any state change redraws the whole list, whatever the state holds.
     */
    public void applyState(VintagePresenter.VintageFilterState state) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks the section dirty and then notifies the whole list.
     */
    public void refreshSection(Section section) {
        section.refresh();
        updateSection(section);
    }

    /**
     * Notifies every section, not just the one passed; nothing happens before the first showPage
     * has set the adapter.
     */
    public void updateSection(Section section) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Which list of related entries the log page of this wine opens. */
    public enum DetailType {
        /**
         * Constants of the log page's lists; their order gives their ordinal values.
         */
        TYPE_LOG_WISHLIST_OTHER,
        TYPE_LOG_OTHER_VINTAGES,
        TYPE_LOG_OTHER_WINES_SAME_WINERY,
        TYPE_LOG_OTHER_USER_VINTAGES
    }

    /** A block of the page; refresh() marks it to be bound again. */
    public static class Section {
        /**
         * Set by refresh(); nothing in this class clears it.
         */
        public boolean dirty;

        public void refresh() {
            dirty = true;
        }
    }

    /**
     * countLoaded is atomic, so a load finishing off the main thread can claim or read it safely.
     */
    public static class DetailsSection extends Section {
        public final AtomicBoolean countryLoaded = new AtomicBoolean();
        public CountryManager countryManager;
    }

    /**
     * setImages replaces the list reference rather than copying into it.
     */
    public static class ImagesSection extends Section {
        public List images = new ArrayList();

        public void setImages(List images) {
            this.images = images;
        }
    }

    public static class TasteAdapter {
        /**
         * Holds the taste summary's display state, one per page, kept across rebuilds.
         */
        public final SummaryState summaryState = new SummaryState();
    }

    public static class SummaryState {
        public boolean shown;
        public final List<Object> pendingItems = new ArrayList<>();
        public Object pendingItem;
    }

    /**
     * Mode 2 writes the latest match into matchPercentage, and it survives recreation as an
     * activity-scoped view model.
     */
    public static class MatchViewModel extends ViewModel {
        public final MutableLiveData<MatchPercentage> matchPercentage = new MutableLiveData<>();
    }

    public static class RatingViewModel extends ViewModel {
        /**
         * showPage reads userRating when the user's own review has no rating.
         */
        public final MutableLiveData<Float> userRating = new MutableLiveData<>();
    }

    /** Receives the taste feedback fragment's saves for this page. */
    public static class VintageDetailsSaveListener implements TasteCharacteristicsStructureFeedbackFragment.FeedbackListener {
        /**
         * Holds the page so saves from the feedback fragment can reach it.
         */
        public final VintageDetailsActivity outer;

        public VintageDetailsSaveListener(VintageDetailsActivity outer) {
            this.outer = outer;
        }
    }

    /**
     * Run at the end of a fade so the faded view is also set GONE and stops taking taps.
     */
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

    /** Hands each of the view model's loads to the page (mode: the live data observed). */
    public static class PageObserver implements Observer<Object> {
        /**
         * The page is held strongly, but observe ties each observer to the activity's lifecycle,
         * which removes it on destroy.
         */
        public final VintageDetailsActivity activity;
        public final int mode;

        public PageObserver(VintageDetailsActivity activity, int mode) {
            this.activity = activity;
            this.mode = mode;
        }

        @Override
        public void onChanged(Object value) {
            // Branches that only update one view return early; those that change what the sections
            // show break out to rebuild the page.
            VintageDetailsActivity page = activity;
            switch (mode) {
                case 0:
                    // A null vintage is ignored and the page keeps the one it has.
                    if (value != null) {
                        page.vintage = (Vintage) value;
                        page.vintageId = page.vintage.getId();
                    }
                    break;
                case 1:
                    // The entry is replaced even by null; when it has a linked vintage, the page
                    // switches to that vintage and its id.
                    page.userVintage = (UserVintage) value;
                    if (page.userVintage != null && page.userVintage.getLocal_vintage() != null) {
                        page.vintage = page.userVintage.getLocal_vintage();
                        page.vintageId = page.vintage.getId();
                    }
                    break;
                case 2: {
                    // The match only changes the chip and the match view model, so it returns
                    // without a rebuild.
                    MatchPercentage match = (MatchPercentage) value;
                    page.matchViewModel.matchPercentage.setValue(match);
                    page.binding.matchChip.setVisibility(match != null ? View.VISIBLE : View.GONE);
                    if (match != null) {
                        page.binding.matchChip.setText(page.getString(R.string.match_for_you_x, match.getMatchPercentage()));
                    }
                    return;
                }
                case 3:
                    // Null becomes an empty list, keeping the highlights field non-null.
                    page.highlights = value != null ? (List<WineHighlightBackend>) value : new ArrayList<WineHighlightBackend>();
                    break;
                case 4: {
                    WineIndexCheckoutPricesAndAvailability checkout = (WineIndexCheckoutPricesAndAvailability) value;
                    // Example: a map {42 to A} with vintageId 42 makes A this page's prices. If
                    // the id is not in the map, pricesAndAvailability is null and no shop or price
                    // rows are built.
                    page.merchantPrices.clear();
                    if (checkout != null && checkout.vintages != null) {
                        page.merchantPrices.putAll(checkout.vintages);
                    }
                    page.pricesAndAvailability = page.merchantPrices.get(page.vintageId);
                    page.prices = new VintagePrices();
                    if (page.pricesAndAvailability != null && page.pricesAndAvailability.merchants_with_prices != null) {
                        for (MerchantWithCheckoutPrices shop : page.pricesAndAvailability.merchants_with_prices) {
                            // The first shop with checkout prices wins; later shops are skipped
                            // once checkoutPrice is set, and the image uses the same price.
                            if (page.prices.checkoutPrice == null && shop.checkout_prices != null && !shop.checkout_prices.isEmpty()) {
                                page.prices.checkoutPrice = shop.checkout_prices.get(0);
                                page.prices.imageCheckoutPrice = page.prices.checkoutPrice;
                            }
                        }
                    }
                    break;
                }
                case 5:
                    // Stored for showPage, which adds the similar wines section when it has
                    // vintages.
                    page.similarWines = (WineryResponse) value;
                    break;
                case 6: {
                    TasteCharacteristics taste = (TasteCharacteristics) value;
                    // Fills the shared filter state, and notifying the taste adapter makes
                    // PageRedraw refresh the list, so no rebuild is needed here.
                    page.detailState.pending = false;
                    page.detailState.items.clear();
                    if (taste != null && taste.flavor != null) {
                        page.detailState.items.addAll(taste.flavor);
                    }
                    page.detailState.structure = page.detailsViewModel.structureHolder.structure;
                    page.tasteSectionAdapter.notifyDataSetChanged();
                    return;
                }
                default:
                    // Mode 7, and any other mode, lands here and stores the sponsorship.
                    page.winerySponsorship = (WinerySponsorshipBackend) value;
                    break;
            }
            // Every branch that breaks rebuilds the whole page with the new value.
            page.showPage();
        }
    }

    /** A block of plain rows, each with its tap; a row without one is the winery's link (WineryLinkPresenter). */
    public class LinkRows extends SectionedAdapter<RecyclerView.ViewHolder> {
        /**
         * Two parallel lists kept the same length by add, indexed by row position; it is an inner
         * class because binding reads the activity's wineDetailPresenter.
         */
        public final List<CharSequence> texts = new ArrayList<>();
        public final List<View.OnClickListener> clicks = new ArrayList<>();

        public LinkRows(AdapterHost host) {
            super(host);
        }

        /**
         * A null listener marks the winery link row.
         */
        public void add(CharSequence text, View.OnClickListener click) {
            texts.add(text);
            clicks.add(click);
        }

        /**
         * One row per text.
         */
        @Override
        public int sectionCount() {
            return texts.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            // Each row is the platform's one-line list item; the empty anonymous subclass is
            // needed because ViewHolder is abstract.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(texts.get(position));
            // Rows with a listener take it; the null row is passed to WineryLinkPresenter, which
            // builds its behaviour from the current wineDetailPresenter.
            if (clicks.get(position) != null) {
                holder.itemView.setOnClickListener(clicks.get(position));
            } else {
                new WineDetailPresenter.WineryLinkPresenter(holder.itemView, wineDetailPresenter);
            }
        }
    }

    /** A plain adapter of one view type shown as a section of the page (its changes redraw the page: PageRedraw). */
    public static class NestedSection extends SectionedAdapter<RecyclerView.ViewHolder> {
        /**
         * Makes any single-view-type adapter one section of the page; its rows are its items, in
         * the same order.
         */
        public final RecyclerView.Adapter inner;

        public NestedSection(AdapterHost host, RecyclerView.Adapter inner) {
            super(host);
            this.inner = inner;
        }

        @Override
        public int sectionCount() {
            // The section grows and shrinks with the inner adapter; a change there reaches the
            // page through PageRedraw.
            return inner.getItemCount();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            // createViewHolder always asks for view type 0, so an inner adapter with several view
            // types would get only its first kind of row.
            return inner.createViewHolder(parent, 0);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Calls the inner adapter's bind directly with the section's own position.
            inner.onBindViewHolder(holder, position);
        }
    }

    /** Redraws the page's list when one of its plain adapters changes. */
    public static class PageRedraw extends RecyclerView.AdapterDataObserver {
        /**
         * Only onChanged is overridden, so only a full notifyDataSetChanged from an inner adapter
         * redraws the page, while item range notices are ignored.
         */
        public final VintageDetailsActivity activity;

        public PageRedraw(VintageDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onChanged() {
            // No redraw before the first showPage has set the adapter.
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    /** Opens a price explainer popup (a tap on it closes it: app.actions.ClickHandler 6, 7). */
    public static class ExplainerClickListener implements View.OnClickListener {
        /**
         * The popup class is chosen per row: market price or user price.
         */
        public final VintageDetailsActivity activity;
        public final Class<?> popup;

        public ExplainerClickListener(VintageDetailsActivity activity, Class<?> popup) {
            this.activity = activity;
            this.popup = popup;
        }

        @Override
        public void onClick(View v) {
            // The popup gets the vintage id current at tap time, not the one when the row was
            // built.
            Intent intent = new Intent(activity, popup);
            intent.putExtra("VINTAGE_ID", activity.vintageId);
            activity.startActivity(intent);
        }
    }

    /** The user's own rating in the header opens the review of the user's entry. */
    public static class UserReviewClickListener implements View.OnClickListener {
        public final VintageDetailsActivity activity;

        public UserReviewClickListener(VintageDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // With no entry, a tap does nothing; this listener is also run from onActivityResult
            // for the label photo page.
            if (activity.userVintage == null) {
                return;
            }
            Intent intent = new Intent(activity, ReviewActivity.class);
            intent.putExtra("LOCAL_USER_VINTAGE_ID", activity.userVintage.getLocal_id());
            // The label scan id is added only when the entry has one.
            if (activity.userVintage.getLocal_label_id() != null) {
                intent.putExtra("LOCAL_LABEL_SCAN_ID", activity.userVintage.getLocal_label_id());
            }
            activity.startActivity(intent);
        }
    }
}
