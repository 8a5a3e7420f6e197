/*
 * Routes clicks from several screens through one listener class: each constructor fixes an integer
 * code for its screen type, and onClick switches on that code, casts the stored target back to
 * that type and runs that screen's action. Actions include opening the photo screen from settings,
 * closing or backing out of adventure and quiz screens, starting an adventure intro, opening the
 * adventure library or wine search, and launching a filter search. Code and target are final and
 * set together, so the cast in each branch matches the constructor that was used.
 */
package app.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.fragment.app.FragmentActivity;

import app.support.FilterSearchRequest;
import app.support.AppLog;
import app.support.ImageLoader;

import com.soltator.activities.CapturePostPhotoActivity;
import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.settings.SettingsBaseFragment;
import com.soltator.wine_adventure.activities.FlurpActivity;
import com.soltator.wine_adventure.activities.QuizActivity;
import com.soltator.wine_adventure.activities.WineAdventureActivity;
import com.soltator.wine_adventure.fragments.FlurpFragment;
import com.soltator.wineexplorer.activities.MoreFiltersActivity;

import adventures.AdventureFragment;
import analytics.Analytics;
import jp.wasabeef.blurry.Blurry;
import explore.WineExplorerFragment;
import app.callbacks3.AppUtils;
import profile.AdventureLibraryHolder;
import app.adventure.AdventureRepository;
import search.WineSearchService;
import androidx.core.app.ActivityOptionsCompat;

import soltator.web.app.R;

/**
 * Click listener shared by several screens; {@code kind} selects the action run on {@code target}.
 */
public final class MultiClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 7 have their own case; the explorer constructor uses 8, which reaches the default
     * branch.
     */
    public final int kind;
    /**
     * Typed as Object so one field serves all screens; only the branch chosen by kind knows the
     * real type.
     */
    public final Object target;

    public MultiClickListener(WineExplorerFragment target) {
        this.kind = 8;
        this.target = target;
    }

    public MultiClickListener(SettingsBaseFragment target) {
        this.kind = 0;
        this.target = target;
    }

    public MultiClickListener(AdventureFragment target) {
        this.kind = 1;
        this.target = target;
    }

    public MultiClickListener(FlurpActivity target) {
        this.kind = 2;
        this.target = target;
    }

    public MultiClickListener(QuizActivity target) {
        this.kind = 3;
        this.target = target;
    }

    public MultiClickListener(WineAdventureActivity target) {
        this.kind = 4;
        this.target = target;
    }

    public MultiClickListener(AdventureLibraryHolder target) {
        this.kind = 5;
        this.target = target;
    }

    public MultiClickListener(FlurpFragment target) {
        this.kind = 6;
        this.target = target;
    }

    public MultiClickListener(MoreFiltersActivity target) {
        this.kind = 7;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch(this.kind) {
            case 0: {
                SettingsBaseFragment target0 = (SettingsBaseFragment)this.target;
                // Offline users get a message instead of the photo screen.
                if (AppUtils.isOnline()) {
                    Intent intent = new Intent(target0.getActivity(), CapturePostPhotoActivity.class);
                    intent.putExtra("FROM_SCREEN", ImageLoader.SETTINGS);
                    // The aspect extras are passed as floats, so the receiving screen must read
                    // them with getFloatExtra.
                    intent.putExtra("CROP_ASPECT_RATIO_X", 3.0F);
                    intent.putExtra("CROP_ASPECT_RATIO_Y", 1.0F);
                    // Started from the fragment, not its activity, so result code 9009 comes back
                    // to the fragment's onActivityResult.
                    target0.startActivityForResult(intent, 9009);
                } else {
                    AppLog.show(target0.getActivity(), R.string.not_online_message);
                }
                return;
            }
            case 1: {
                AdventureFragment target1 = (AdventureFragment)this.target;
                // Delegates entirely to the fragment's host.
                target1.host.handleClick();
                return;
            }
            case 2: {
                FlurpActivity target2 = (FlurpActivity)this.target;
                target2.onBackPressed();
                return;
            }
            case 3: {
                // supportFinishAfterTransition plays any shared-element return transition before
                // finishing.
                FragmentActivity target3 = (QuizActivity)this.target;
                target3.supportFinishAfterTransition();
                return;
            }
            case 4: {
                WineAdventureActivity target4 = (WineAdventureActivity)this.target;
                UserAdventure adventure = AdventureRepository.getInstance().getAdventure(target4.adventureId);
                // The adventure is only started when its progress is NOT_STARTED, so repeat clicks
                // do not restart one already under way; a missing adventure is skipped.
                if (adventure != null && Progress.ProgressStatus.NOT_STARTED.equals(adventure.progress.status)) {
                    AdventureRepository.getInstance().startAdventure(adventure);
                }
                Drawable drawable = target4.backgroundImage.getDrawable();
                // Blur only runs when an image has been set; sampling 2 shrinks the bitmap by half
                // per side before a radius 10 blur, and the result replaces the view's image.
                if (drawable != null) {
                    Context context = target4.backgroundImage.getContext();
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    Blurry.with(context).radius(10).sampling(2).from(bitmap).into(target4.backgroundImage);
                }
                ((MotionLayout) target4.findViewById(com.soltator.wine_adventure.R.id.motion_layout)).transitionToEnd();
                // Both views animate while the motion layout moves to its end state.
                target4.animateView(target4.firstAnimatedView);
                target4.animateView(target4.secondAnimatedView);
                // A null current step falls back to step 0.
                Integer step = target4.currentStep;
                target4.showStep(step != null ? step.intValue() : 0);
                return;
            }
            case 5: {
                AdventureLibraryHolder target5 = (AdventureLibraryHolder)this.target;
                Intent intent = new Intent();
                // The library screen is named by class string, so a rename of that activity is not
                // caught at compile time.
                intent.setClassName(target5.context, "com.soltator.activities.WineAdventureLibraryActivity");
                target5.context.startActivity(intent);
                Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_BUTTON_LIST_ITEM, "List", "Adventure_library");
                return;
            }
            case 6: {
                FlurpFragment target6 = (FlurpFragment)this.target;
                FragmentActivity activity = target6.getActivity();
                // Only a FlurpActivity host is closed; under any other activity, or when detached
                // and getActivity returns null, the click does nothing.
                if (activity instanceof FlurpActivity) {
                    FlurpActivity flurpActivity = (FlurpActivity) activity;
                    // -1 is Activity.RESULT_OK for the caller's onActivityResult.
                    flurpActivity.setResult(-1);
                    flurpActivity.supportFinishAfterTransition();
                }
                return;
            }
            case 7: {
                MoreFiltersActivity target7 = (MoreFiltersActivity)this.target;
                // Selections are applied and saved before the filters are read below, so tracking
                // and the request see the latest choices.
                target7.applySelections();
                target7.saveFilters();
                // Price bounds are unboxed with floatValue and must be non-null here; a null
                // average rating is tracked as 0.
                WineSearchService.getInstance()
                        .trackFilterSearch(Analytics.AnalyticsEvent.FULL_FILTERS_LIST_BUTTON_FIND_WINES, target7.filters.getWine_types(),
                        target7.filters.getPrice_range_minimum().floatValue(), target7.filters.getPrice_range_maximum().floatValue(),
                        target7.filters.getAverage_rating() != null ? target7.filters.getAverage_rating().floatValue() : 0.0F,
                        target7.filters.getWine_style_ids(), target7.filters.getRegion_ids(), target7.filters.getGrape_ids(),
                        target7.filters.getCountry_codes(), target7.filters.getFood_pairing_ids(), target7.filters.getWine_years(),
                        target7.filters.getWsa(), target7.filters.getNatural(), target7.filters.getBottle_size_ids());
                // Each filter field, plus the screen's filterContext, is copied onto the request
                // before launch; the screen closes afterwards.
                FilterSearchRequest request = new FilterSearchRequest(target7);
                request.wineStyleIds = target7.filters.getWine_style_ids();
                request.wineTypes = target7.filters.getWine_types();
                request.countryCodes = target7.filters.getCountry_codes();
                request.grapeIds = target7.filters.getGrape_ids();
                request.foodPairingIds = target7.filters.getFood_pairing_ids();
                request.regionIds = target7.filters.getRegion_ids();
                request.bottleSizeIds = target7.filters.getBottle_size_ids();
                request.averageRating = target7.filters.getAverage_rating();
                request.wineYears = target7.filters.getWine_years();
                request.wsa = target7.filters.getWsa();
                // wsaYear goes to the request but not to the tracking call above.
                request.wsaYear = target7.filters.getWsa_year();
                request.natural = target7.filters.getNatural();
                request.priceRangeMinimum = target7.filters.getPrice_range_minimum();
                request.priceRangeMaximum = target7.filters.getPrice_range_maximum();
                request.filterContext = target7.filterContext;
                request.launch();
                target7.supportFinishAfterTransition();
                return;
            }
            default: {
                WineExplorerFragment target8 = (WineExplorerFragment)this.target;
                Intent intent = new Intent();
                // The search screen is also named by class string, with a from extra identifying
                // the explorer.
                intent.setClassName(target8.activity.getPackageName(), "com.soltator.activities.SearchWineActivity");
                intent.putExtra("from", "WineExplorerFragment");
                // The clicked view is the shared element, matched by the transition name
                // search_transition in the target layout.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(target8.activity, view, "search_transition");
                target8.activity.startActivity(intent, options.toBundle());
                return;
            }
        }
    }
}
