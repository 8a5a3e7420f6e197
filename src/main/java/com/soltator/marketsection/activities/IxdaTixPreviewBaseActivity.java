/*
 * Sets up the preview screen and an IxdaTixPreviewRepository for the club. It then reacts to the
 * repository's tier, error, preview and state LiveData through IxdaTixPreviewStateObserver modes 0
 * to 3. The loading animation steps through PREVIEW_IMAGES with posted runnables spaced PAGE_DELAY
 * apart. showStep(1) marks the end of the animation and shows the content only if costsLoaded is
 * already set. showContent then shows either the failure message or the footer. onCreate calls
 * several subclass hooks, so those hooks must work before any code a subclass runs after
 * super.onCreate.
 */
package com.soltator.marketsection.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.marketsection.R;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;

import java.util.Arrays;
import java.util.List;

import analytics.Analytics;
import ixdatix.IxdaTixOptionIndex;
import ixdatix.IxdaTixPreviewAdapter;
import ixdatix.IxdaTixPreviewRepository;
import market.callbacks.ImageTextUpdateRunnable;
import market.callbacks.IxdaTixPreviewClickListener;
import market.callbacks.IxdaTixPreviewStateObserver;
import market.callbacks.PreviewPageRunnable;

/**
 * A club's box preview for a price tier (extra wine_club_id): a short loading animation while the
 * box and its costs are read, then the header, the box, the options and a footer that continues to
 * the next step. Subclasses choose the text, the events and where continuing leads.
 */
public abstract class IxdaTixPreviewBaseActivity extends BaseActivity {
    /** The loading animation's steps: an image and the line under it. */
    public static class PreviewImage {
        public final int imageRes;
        public final int textRes;

        public PreviewImage(int imageRes, int textRes) {
            this.imageRes = imageRes;
            this.textRes = textRes;
        }
    }

    /**
     * Three steps, shown in list order. showPage stops once the index reaches the list size.
     */
    public static final List<PreviewImage> PREVIEW_IMAGES = Arrays.asList(
            new PreviewImage(R.drawable.ic_filter_wine_style_24dp, R.string.wine_club_preview_matching_taste),
            new PreviewImage(R.drawable.ic_filter_region_24dp, R.string.wine_club_preview_picking_regions),
            new PreviewImage(R.drawable.ic_bottles_16dp, R.string.wine_club_preview_filling_box));
    /**
     * Milliseconds between animation steps.
     */
    public static final long PAGE_DELAY = 700L;

    /** The footer: a container with the continue button. */
    public static class Footer {
        public final View container;
        public final Button continueButton;

        public Footer(View root) {
            container = root.findViewById(R.id.footer_container);
            continueButton = root.findViewById(R.id.continue_button);
        }
    }

    /** A layout included in the screen, reached through its root. */
    public static class Included {
        public final View root;

        public Included(View root) {
            this.root = root;
        }

        public View getRoot() {
            return root;
        }
    }

    /**
     * Each view is looked up once after setContentView. The included layouts and the footer wrap
     * the views found for their ids.
     */
    public static class Binding {
        public final ViewGroup container;
        public final View contentView;
        public final View headerView;
        public final View detailsView;
        public final View pricingLayout;
        public final View loadingView;
        public final View loadingContainer;
        public final ImageView loadingImage;
        public final RecyclerView optionsList;
        public final Included errorLayout;
        public final Included stateLayout;
        public final Footer footer;

        public Binding(BaseActivity activity) {
            container = activity.findViewById(R.id.container);
            contentView = activity.findViewById(R.id.content_view);
            headerView = activity.findViewById(R.id.header_view);
            detailsView = activity.findViewById(R.id.details_view);
            pricingLayout = activity.findViewById(R.id.pricing_layout);
            loadingView = activity.findViewById(R.id.loading_view);
            loadingContainer = activity.findViewById(R.id.loading_container);
            loadingImage = activity.findViewById(R.id.loading_image);
            optionsList = activity.findViewById(R.id.options_list);
            errorLayout = new Included(activity.findViewById(R.id.error_layout));
            stateLayout = new Included(activity.findViewById(R.id.state_layout));
            footer = new Footer(activity.findViewById(R.id.footer));
        }
    }

    /** The animated image and line of the loading screen. */
    public static class LoadingViews {
        public final ImageView image;
        public final TextView text;

        public LoadingViews(ImageView image, TextView text) {
            this.image = image;
            this.text = text;
        }
    }

    public Binding binding;
    public LoadingViews views;
    public long clubId;
    public IxdaTix club;
    /**
     * Always set together with club in bindIxdaTix, so both fields refer to the same object.
     */
    public IxdaTix ixdaTix;
    public MixedCase mixedCase;
    public MixedCaseWithCosts mixedCaseWithCosts;
    public IxdaTixPreviewRepository previewRepository;
    /**
     * Assigned the same object as previewRepository in onCreate.
     */
    public IxdaTixPreviewRepository viewModel;
    public IxdaTixPreviewAdapter optionsAdapter;
    /**
     * priceTier is the tier last loaded. selectedTierIndex is the one picked, and
     * updateSelectedTier copies it into priceTier.
     */
    public int priceTier;
    public int selectedTierIndex;
    /**
     * Read by showStep(1) to decide whether the content can show now.
     */
    public boolean costsLoaded;
    /**
     * When set, showContent shows the failure message instead of the footer.
     */
    public boolean loadFailed;
    /**
     * Cleared by showStep(1).
     */
    public boolean loadingAnimationRunning;

    public abstract boolean isBackEnabled();

    public abstract void goToOrderSummary();

    public abstract int getContinueButtonTextRes();

    public abstract Analytics.AnalyticsEvent getActionEvent();

    public abstract Analytics.AnalyticsEvent getShowEvent();

    public abstract void onPreviewShown();

    public abstract void onSelectionCleared();

    public abstract String getFailureMessage();

    public abstract void showLoading();

    public abstract boolean isCreatingClub();

    public abstract int getTitleRes();

    public abstract int getStartIndex(Bundle savedInstanceState);

    public abstract void loadPricing();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_club_preview);
        binding = new Binding(this);
        // loading_text is looked up here directly rather than through Binding.
        views = new LoadingViews(binding.loadingImage, findViewById(R.id.loading_text));
        setTitle(getTitleRes());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(isBackEnabled());
        }
        // When the extra is missing, the default is the id of IxdaTixOptionIndex.current, or 0 if
        // that is null.
        clubId = getIntent().getLongExtra("wine_club_id", IxdaTixOptionIndex.current != null ? IxdaTixOptionIndex.current.id : 0L);
        selectedTierIndex = getStartIndex(savedInstanceState);
        // Both start on the same tier.
        priceTier = selectedTierIndex;
        binding.optionsList.setLayoutManager(new LinearLayoutManager(this));
        binding.footer.continueButton.setText(getContinueButtonTextRes());
        // The same listener class handles both targets: mode 1 for continue and mode 0 for a tap
        // on the error layout.
        binding.footer.continueButton.setOnClickListener(new IxdaTixPreviewClickListener(this, 1));
        binding.errorLayout.getRoot().setOnClickListener(new IxdaTixPreviewClickListener(this, 0));

        // Created with the resolved club id and the subclass's action event. The repository starts
        // only after the hooks above have already run.
        previewRepository = new IxdaTixPreviewRepository(clubId, getActionEvent());
        viewModel = previewRepository;
        // Each observer is tied to this lifecycle, and its mode number tells it which stream it
        // serves.
        previewRepository.tier.observe(this, new IxdaTixPreviewStateObserver(this, 0));
        previewRepository.error.observe(this, new IxdaTixPreviewStateObserver(this, 1));
        previewRepository.preview.observe(this, new IxdaTixPreviewStateObserver(this, 2));
        previewRepository.previewState.observe(this, new IxdaTixPreviewStateObserver(this, 3));
    }

    /** The club arrived: it is kept under both names and its tiers are offered. */
    public void bindIxdaTix(IxdaTix ixdaTix) {
        this.club = ixdaTix;
        this.ixdaTix = ixdaTix;
        // A null club is still stored, but no pricing load starts.
        if (ixdaTix != null) {
            loadPricing();
        }
    }

    /**
     * Needs a non-null bound club. If called before that, dereferencing ixdaTix throws a
     * NullPointerException.
     */
    public void bindHeader() {
        ((TextView) binding.headerView).setText(ixdaTix.name);
    }

    public void bindDetails() {
        ((TextView) binding.detailsView).setText(ixdaTix.description);
    }

    /** Shows the box and the options only once a box was read. */
    public boolean shouldShowOptions() {
        // A null or empty option list means nothing is shown. Like bindHeader, this needs a bound
        // club.
        return ixdaTix.options != null && !ixdaTix.options.isEmpty();
    }

    public void bindCosts() {
        // MixedCaseWithCosts is assignable to MixedCase, so after this call both fields refer to
        // the same costed box.
        mixedCase = mixedCaseWithCosts;
    }

    /** The tier picked: its box is read (the animation runs meanwhile). */
    public void updateSelectedTier() {
        // The pick is copied first, because loadPreview, the show event and the subclass's saved
        // state all use priceTier.
        priceTier = selectedTierIndex;
        // The subclass hook runs before the new request starts.
        onSelectionCleared();
        previewRepository.loadPreview(ixdaTix, priceTier);
    }

    /** Shows the first step's image and starts stepping through the rest. */
    public void animateLoadingImage(int pageStart, int pageIndex) {
        // post queues the image and text update on the view's UI thread. PreviewPageRunnable is
        // scheduled PAGE_DELAY ms later with the same start and index.
        binding.loadingImage.post(new ImageTextUpdateRunnable(this, PREVIEW_IMAGES.get(pageIndex).imageRes, true, getString(PREVIEW_IMAGES.get(pageIndex).textRes)));
        binding.loadingImage.postDelayed(new PreviewPageRunnable(this, pageStart, pageIndex), PAGE_DELAY);
    }

    public void showPage(int pageStart, int pageIndex) {
        // An out-of-range index ends the chain. With three images, showPage(s, 3) does nothing.
        if (pageIndex < PREVIEW_IMAGES.size()) {
            animateLoadingImage(pageStart, pageIndex);
        }
    }

    /** Step 1: the animation has ended; the content shows as soon as the costs are in. */
    public void showStep(int step) {
        if (step == 1) {
            // Only step 1 is handled, and other values are ignored.
            loadingAnimationRunning = false;
            // If the costs are not in yet, the content stays hidden here.
            if (costsLoaded) {
                showContent();
            }
        }
    }

    public void showContent() {
        // The loading screen hides whether the load succeeded or failed.
        binding.loadingContainer.setVisibility(View.GONE);
        if (loadFailed) {
            String message = getFailureMessage();
            // A null message skips the toast, and the footer stays as it was.
            if (message != null) {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
            return;
        }
        binding.footer.container.setVisibility(View.VISIBLE);
        onPreviewShown();
        // The show event fires only on success, and it reports the tier last loaded.
        Analytics.getInstance().track(getShowEvent(), "Club ID", clubId, "Tier index", priceTier);
    }

    public void dismissPreview() {
        supportFinishAfterTransition();
    }

    public void startSignup() {
        // The event is tracked before the subclass's next step runs.
        Analytics.getInstance().track(getActionEvent(), "Club ID", clubId, "Action", "Continue");
        goToOrderSummary();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes the screen the same way dismissPreview does, and returning true marks the
        // navigation as handled.
        supportFinishAfterTransition();
        return true;
    }
}
