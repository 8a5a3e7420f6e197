/*
 * Runs a tabbed search screen where one search view feeds the fragments held by pagerAdapter in a
 * view pager. Typed text is stored per page in queries, indexed by the current pager item, and
 * passed through queryDebouncer, a SearchFilter with a 600 ms delay. After onFragmentReady wires
 * three switcher icons tagged with a result view type, tapping one saves the type to preferences,
 * tints the icons and tells the page 0 fragment which type to use. showResultsList expands the
 * switcher and may show a filter guide popup, which clearSearchState collapses again. Page 2 is
 * treated as a FindFriendsFragment that receives activity results and friend-data callbacks.
 */
package com.soltator.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.PopupWindow;

import support.CollapseAnimation;
import support.ExpandAnimation;
import app.support.SearchFilter;

import com.google.android.material.tabs.TabLayout;
import com.lapism.searchview.SearchView;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.fragments.SearchAllSoltatorFragment;
import com.soltator.fragments.SearchMyWineFragment;
import com.soltator.search.SearchResultsAdapter;
import com.soltator.views.CustomViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.callbacks.CallbackDispatcher;
import app.callbacks3.FilterGuideDismissListener;
import app.callbacks3.SearchFilterClickListener;
import listeners.SearchSetupRunnable;
import touch.PopupTouchInterceptor;
import adapters.SearchPagerAdapter;
import app.tasks.TaskRunnable;
import app.tasks2.TaskDispatcher;

import pj.DaoSession;
import paging.PagerHost;
import analytics.Analytics;
import tracking.AnalyticsHelper;
import ui.ImageBlurHelper;
import filterhelpers.VarietyFilterHelper;

import org.json.JSONObject;

import soltator.web.app.R;

public class SearchWineActivity extends BaseFragmentActivity implements PagerHost.Callbacks, SearchAllSoltatorFragment.SearchHost, SearchMyWineFragment.Host, VarietyFilterHelper.Listener {

    public static final int UNSET_INDEX = 0;
    public SearchPagerAdapter pagerAdapter;
    public ImageView basicSwitcher;
    public SearchFilter queryDebouncer;
    public Merchant merchant;
    public View presentationSwitcher;
    public ImageView collapsedSwitcher;
    public ImageView fullSwitcher;
    public View progressBarContainer;
    /**
     * Limits the filter guide to one showing per activity instance, on top of the persisted
     * filter_guide_dismissed preference.
     */
    public boolean showFilterGuide = true;
    /**
     * Created while the activity is constructed, so its posted tasks run on that thread's looper.
     */
    public final Handler handler = new Handler();

    public final ArrayList<View> presentationViews = new ArrayList<>();
    public ViewGroup rootView;
    public CustomViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * One query per pager page, read and written at viewPager.getCurrentItem(); a page at index 3
     * or above would overflow this array.
     */
    public final String[] queries = new String[3];
    public SearchView.OnQueryTextListener queryListener;
    public SearchView searchView;
    public String lastSuggestionType;

    @Override
    public String getSearchQuery() {
        // Gives null for a page nobody has typed into yet.
        return this.queries[viewPager.getCurrentItem()];
    }

    public final void applyInactiveTint(ImageView view) {
        view.setColorFilter(getResources().getColor(R.color.smoke_backdrop, getTheme()), PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Stores the enum's toString, e.g. "BASIC" for the basic view type.
     */
    public static void savePresentationType(SearchResultsAdapter.ViewType viewType) {
        CoreApplication.instance.getPreferences().edit().putString("presentation_type", viewType.toString()).apply();
    }

    @Override
    public void onSearchCleared() {
        if (this.searchView != null) {
            this.searchView.setQuery("");
        }
    }

    /**
     * Tracks the change, persists the choice, then highlights the icon and notifies the list.
     */
    public final void selectPresentation(ImageView imageView, SearchResultsAdapter.ViewType viewType) {
        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.SEARCH_BUTTON_CHANGE_VIEW, "Current view", viewType);

        savePresentationType(viewType);

        highlightView(imageView, true);
    }

    /**
     * Tints all three icons inactive and then the chosen one active, so exactly one stands out.
     * Needs onFragmentReady to have run, since the icons are null before. The view type comes from
     * the tag set in onFragmentReady, and the task is posted to the fragment's wineList so it runs
     * on the list's thread after pending work.
     */
    @Override
    public void highlightView(ImageView imageView, boolean notifyList) {
        applyInactiveTint(basicSwitcher);
        applyInactiveTint(collapsedSwitcher);
        applyInactiveTint(fullSwitcher);

        imageView.setColorFilter(getResources().getColor(R.color.smoke, getTheme()), PorterDuff.Mode.SRC_ATOP);

        if (notifyList) {
            // Page 0 is cast to SearchAllSoltatorFragment, so that page must hold that type.
            SearchAllSoltatorFragment fragment = this.pagerAdapter.fragments.size() > 0 ? (SearchAllSoltatorFragment) this.pagerAdapter.fragments.get(0) : null;

            if (fragment != null) {
                fragment.wineList.post(
                        new TaskRunnable(fragment, (SearchResultsAdapter.ViewType) imageView.getTag())
                );
            }
        }
    }

    @Override
    public SearchView getSearchView() {
        return this.searchView;
    }


    @Override
    public ImageView getSecondViewIcon() {
        return fullSwitcher;
    }

    @Override
    public void clearSearchState() {
        // The duration in ms equals the height in dp: a 96 px switcher at density 2.0 collapses in
        // 48 ms.
        final int initialHeight = this.presentationSwitcher.getMeasuredHeight();

        Animation a = new CollapseAnimation(this.presentationSwitcher, initialHeight);
        a.setDuration((int) (presentationSwitcher.getMeasuredHeight() / presentationSwitcher.getContext().getResources().getDisplayMetrics().density));
        presentationSwitcher.startAnimation(a);
    }

    @Override
    public View getContentView() {
        return this.progressBarContainer;
    }

    /**
     * Must run before any highlight or show/hide call, because it assigns the switcher and its
     * icons. The click listener indexes 0, 1 and 2 match the basic, collapsed and full icons.
     */
    @Override
    public void onFragmentReady() {
        this.presentationSwitcher = findViewById(R.id.searchPresentationSwitcher);
        this.basicSwitcher = this.presentationSwitcher.findViewById(R.id.searchPresentationSwitcherBasic);
        this.collapsedSwitcher = this.presentationSwitcher.findViewById(R.id.searchPresentationSwitcherCollapsed);
        this.fullSwitcher = this.presentationSwitcher.findViewById(R.id.searchPresentationSwitcherFull);

        this.basicSwitcher.setTag(SearchResultsAdapter.ViewType.BASIC);
        this.collapsedSwitcher.setTag(SearchResultsAdapter.ViewType.COLLAPSED);
        this.fullSwitcher.setTag(SearchResultsAdapter.ViewType.FULL);

        this.basicSwitcher.setOnClickListener(new SearchFilterClickListener(this, 0));
        this.collapsedSwitcher.setOnClickListener(new SearchFilterClickListener(this, 1));
        this.fullSwitcher.setOnClickListener(new SearchFilterClickListener(this, 2));
    }

    public void animateBackAllListViewItems(View view) {
        resetLongPressedItems(view);
    }

    @Override
    public List<View> getPresentationViews() {
        return this.presentationViews;
    }

    @Override
    public ImageView getDefaultViewIcon() {
        return this.basicSwitcher;
    }

    /**
     * Records the suggestion type for the next trackSearch and puts the value in the query with a
     * trailing space, so "Merlot" becomes "Merlot ".
     */
    @Override
    public void setSubtitle(String value, String suggestionType) {
        lastSuggestionType = suggestionType;
        searchView.setQuery(value + " ");
    }

    /**
     * Sends the search as key/value pairs along with the count of SEARCH_BUTTON_SEARCH
     * occurrences; the suggestion type is null if no suggestion was picked.
     */
    @Override
    public void trackSearch(String searchQuery, Integer resultSize, Integer nrOfKeywords) {
        Integer eventCount = Analytics.getOccurrences(Analytics.AnalyticsEvent.SEARCH_BUTTON_SEARCH);
        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.MY_WINES_BUTTON_SEARCH, new Object[]{"range", searchQuery, "results_shown", resultSize, "words_in_search_string",
                nrOfKeywords, "Event occurences", eventCount, "Suggestion Type", lastSuggestionType});
    }

    /**
     * Any exception, such as a null adapter, no page 2 or a page 2 of another type, is swallowed,
     * so the result then just goes nowhere.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            FindFriendsFragment favoritesFragment = (FindFriendsFragment) this.pagerAdapter.getFragment(2);
            favoritesFragment.onActivityResult(requestCode, resultCode, data);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onBackPressed() {
        // The text is cleared after the normal back handling, so this runs even when that handling
        // ends the activity.
        super.onBackPressed();
        searchView.setText("");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An unknown merchant id ends the screen before setContentView; returning here leaves
        // every view field null.
        if (getIntent().hasExtra("merchant_id")) {
            long merchantId = getIntent().getLongExtra("merchant_id", 0);
            merchant = DaoSession.getMerchantDao().load(merchantId);

            if (merchant == null) {
                supportFinishAfterTransition();
                return;
            }
        }

        // The screen is only tracked for the plain search, not when scoped to a merchant.
        if (merchant == null) AnalyticsHelper.getInstance().trackScreen("Android - My Wines - Search");

        this.queryDebouncer = new SearchFilter(600L, new CallbackDispatcher(this));

        setContentView(R.layout.search_wines_layout);

        this.rootView = (ViewGroup) findViewById(android.R.id.content).getRootView();

        this.viewPager = findViewById(R.id.pager);
        this.tabLayout = findViewById(R.id.tabs);
        this.searchView = findViewById(R.id.searchView);
        this.searchView.setShadow(false);
        this.searchView.setVoice(false);
        this.searchView.setVersion(1000);

        ImageView arrowImageView = searchView.findViewById(R.id.imageView_arrow_back);
        arrowImageView.setImageResource(R.drawable.icon_search);
        arrowImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        final ImageView clearButton = searchView.findViewById(R.id.imageView_clear);

        this.progressBarContainer = findViewById(R.id.progressBarContainer);

        // Two setup steps run later on the search view: index 0 after 250 ms and index 1 on the
        // next pass of its queue.
        searchView.postDelayed(
                new SearchSetupRunnable(this, 0),
                250
        );

        // The listener is kept in a field and is not set on the search view in this method.
        this.queryListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit passes true to the debouncer while typing passes false.
                SearchWineActivity.this.queryDebouncer.search(query, true);
                SearchWineActivity.this.searchView.i();
                SearchWineActivity.this.findViewById(R.id.parent_layout).requestFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Objects.toString(SearchWineActivity.this.viewPager.getAdapter());
                // While text is being typed, the tabs and swiping are disabled so the query stays
                // tied to the page that stored it.
                SearchWineActivity.this.tabLayout.setEnabled(false);
                SearchWineActivity.this.viewPager.setPagingEnabled(false);
                // Stored before the debounced search, so getSearchQuery already returns the new
                // text for this page.
                SearchWineActivity.this.queries[SearchWineActivity.this.viewPager.getCurrentItem()] = newText;
                clearButton.setVisibility(8);
                if (!TextUtils.isEmpty(newText)) {
                    clearButton.setVisibility(0);
                }

                SearchWineActivity.this.queryDebouncer.search(newText, false);
                return true;
            }
        };

        searchView.post(
                new SearchSetupRunnable(this, 1)
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // rootView is null when onCreate ended early for a missing merchant, so the blur is
        // skipped then.
        if (this.rootView != null) {
            ImageBlurHelper.apply(this.rootView);
        }
    }

    @Override
    public void resetLongPressedItems(View exceptedView) {
        // The reset runs 100 ms later through the handler, with the view that should be left as it
        // is.
        this.handler.postDelayed(
                new TaskDispatcher(this, exceptedView),
                100
        );
    }

    @Override
    public Merchant getMerchant() {
        return this.merchant;
    }

    @Override
    public void onFacebookUserData(JSONObject soltatorResponse, boolean viaCache) {
        try {
            // Any exception from a missing or different page 2 is ignored.
            FindFriendsFragment favoritesFragment = (FindFriendsFragment) this.pagerAdapter.getFragment(2);
            favoritesFragment.loadFacebookFriends(viaCache);
        } catch (Exception e) {
        }
    }

    @Override
    public void showResultsList() {
        // Measures the switcher to learn its full height, starts it at 1 px and animates up to
        // that height, with the duration in ms equal to the height in dp.
        this.presentationSwitcher.measure(-1, -2);
        final int targetHeight = presentationSwitcher.getMeasuredHeight();
        presentationSwitcher.getLayoutParams().height = 1;
        presentationSwitcher.setVisibility(View.VISIBLE);
        Animation a = new ExpandAnimation(presentationSwitcher, targetHeight);
        a.setDuration((int) (targetHeight / presentationSwitcher.getContext().getResources().getDisplayMetrics().density));
        presentationSwitcher.startAnimation(a);

        // The guide appears only if it was never dismissed and not yet shown by this activity; the
        // flag is cleared even when basicSwitcher is null and nothing is posted.
        if (!CoreApplication.instance.getPreferences().getBoolean("filter_guide_dismissed", false) && this.showFilterGuide) {
            View view = getLayoutInflater().inflate(R.layout.search_guide_layout, null);

            Drawable drawable = view.findViewById(R.id.search_filter_guide).getBackground();
            drawable.setColorFilter(getResources().getColor(R.color.grapevine_bright, getTheme()), PorterDuff.Mode.SRC_ATOP);

            PopupWindow popupWindow = new PopupWindow(view, -2, -2);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            // Tapping outside can dismiss the popup, and FilterGuideDismissListener runs on
            // dismissal.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setOnDismissListener(FilterGuideDismissListener.INSTANCE);
            popupWindow.setTouchInterceptor(new PopupTouchInterceptor(popupWindow));

            if (this.basicSwitcher != null) {
                // Posted 500 ms later on basicSwitcher, which gives the expand animation time to
                // run before the popup shows.
                this.basicSwitcher.postDelayed(
                        new TaskDispatcher(this, popupWindow),
                        500
                );
            }

            this.showFilterGuide = false;
        }
    }

    @Override
    public ImageView getFirstViewIcon() {
        return this.collapsedSwitcher;
    }

    @Override
    public String getScreenTitle() {
        return null;
    }
}
