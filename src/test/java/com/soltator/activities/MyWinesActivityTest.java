/*
 * Runs the my-wines list on rows written by UserWineRows before each test and checks which ids the
 * viewModel's items hold after sorting, filtering and searching. Sort and filter choices arrive as
 * a fake SortAndFilterActivity result, delivered the way the real screen would return them. Each
 * change is followed by loaded, which waits for the fragment's background load and then drains the
 * main looper. launch, or the home-screen test, sets the controller and activity fields that the
 * helpers share.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.database.SortType;
import com.soltator.databasemanager.othermodels.WineType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;

import search.SearchFilterCategory;
import soltator.web.app.R;

/**
 * The my-wines list (MyWinesActivity hosting BaseWineListFragment) on rows stored through the
 * DaoSession: the list SQL with the sort and filter clauses of WineListObserver.
 */
@RunWith(RobolectricTestRunner.class)
public class MyWinesActivityTest {
    /**
     * The controller is kept so sortAndFilter can pause and resume the activity around the
     * delivered result.
     */
    private ActivityController<MyWinesActivity> controller;
    private MyWinesActivity activity;

    @Before
    public void setUp() {
        // Every expected id list below depends on the rows this call writes.
        UserWineRows.insert();
    }

    @Test
    public void theHomeScreensMyWinesTabShowsTheLatestRowOfEachOfTheUsersVintagesNewestFirst() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selecting tab index 1 starts MyWinesActivity instead of switching pages, so the pager
        // stays on page 0. The started intent builds the screen, so it runs with the extras
        // MainActivity sets.
        main.binding.tabs.getTabAt(1).select();
        controller = Robolectric.buildActivity(MyWinesActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        activity = controller.get();
        loaded(Duration.ZERO);
        assertEquals(0, main.binding.viewPager.getCurrentItem());

        assertEquals(Arrays.asList(2L, 3L), activity.viewModel.items.getValue());
        // The list is not empty, so the empty view stays hidden.
        assertEquals(View.GONE, activity.wineListFragment.emptyViewContainer.getVisibility());
    }

    @Test
    public void eachRowsHeaderNamesItsDrinkingWindowSection() {
        launch();
        // A sort is chosen by its SortType ordinal as a string, the form the selection map
        // carries.
        sortAndFilter(SearchFilterCategory.SORT, String.valueOf(SortType.DRINKING_WINDOW.ordinal()));
        // Index 0 assumes the section header decoration is the first one added to the recycler
        // view.
        decorations.SectionHeaderDecoration headers = (decorations.SectionHeaderDecoration) activity.wineListFragment.recyclerView.getItemDecorationAt(0);

        // The Rioja's window ends this year; the other wine has no window.
        assertEquals(activity.getString(R.string.drink_now_section), headers.callbacks.getHeaderTitle(0).toString());
        assertEquals(activity.getString(R.string.unknown_section), headers.callbacks.getHeaderTitle(1).toString());
    }

    @Test
    public void everySortOfTheSortScreenRunsAndRatingSortsReadTheirOwnColumns() {
        launch();
        // All sorts run in turn on one activity, so each sort replaces the previous one.
        for (SortType sortType : SortType.values()) {
            sortAndFilter(SearchFilterCategory.SORT, String.valueOf(sortType.ordinal()));
            // The Rioja is rated higher by the user and is in its drinking window (the first section).
            List<Long> expected = EnumSet.of(SortType.MY_RATING, SortType.ALPHABETICAL, SortType.DRINKING_WINDOW)
                    .contains(sortType) ? Arrays.asList(3L, 2L) : Arrays.asList(2L, 3L);
            // The sort's name is the assertion message, so a failure names the sort that broke.
            assertEquals(sortType.name(), expected, activity.viewModel.items.getValue());
        }
        // The preference key joins "wine_list_sort_type" and "my_wines". The check expects
        // VINTAGE_YEAR, the last sort the loop applied, to be the one saved.
        assertEquals(SortType.VINTAGE_YEAR.ordinal(),
                CoreApplication.instance.getPreferences().getInt("wine_list_sort_typemy_wines", -1));
    }

    @Test
    public void filtersOfEveryKindNarrowTheListUnderTheirNamesAndResetShowsAllAgain() {
        launch();
        // Six categories with one value each apply together, and only row 2 matches them all.
        HashMap<SearchFilterCategory, List<String>> selection = new HashMap<>();
        selection.put(SearchFilterCategory.GRAPE, Collections.singletonList("5"));
        selection.put(SearchFilterCategory.COUNTRY, Collections.singletonList("fr"));
        selection.put(SearchFilterCategory.STYLE, Collections.singletonList("9"));
        selection.put(SearchFilterCategory.FOOD, Collections.singletonList("6"));
        selection.put(SearchFilterCategory.PLACE, Collections.singletonList("30"));
        selection.put(SearchFilterCategory.WINE_TYPE, Collections.singletonList(String.valueOf(WineType.WHITE.id)));

        sortAndFilter(selection);

        assertEquals(Collections.singletonList(2L), activity.viewModel.items.getValue());
        // One chip is expected for each filter category.
        assertEquals(6, activity.filterAdapter.getItemCount());
        List<String> chips = new java.util.ArrayList<>();
        for (com.soltator.search.SearchFilter filter : activity.filterAdapter.filters) {
            // getSearchFilterName turns each filter's id or code into its display name. The names
            // are compared as sets, so chip order does not matter.
            chips.add(app.tasks.SearchResultAdapter.getSearchFilterName(filter, activity.getResources()));
        }
        assertEquals(new java.util.HashSet<>(Arrays.asList("Sauvignon Blanc", "France", "Bordeaux White", "Shellfish", "Wine bar",
                activity.getString(R.string.wine_type_white))), new java.util.HashSet<>(chips));

        // An empty selection clears every filter, and the default order returns.
        sortAndFilter(new HashMap<>());
        assertEquals(Arrays.asList(2L, 3L), activity.viewModel.items.getValue());
    }

    @Test
    public void searchNarrowsByWineOrWineryAndNoMatchShowsTheEmptyViewWithTheBarKept() {
        launch();
        // The query field is set along with the debouncer post, as typing does both.
        activity.searchQuery = "rioja";
        activity.searchDebouncer.post("rioja", false);
        // A post with false waits on the main looper, so the clock is advanced 600 ms for it to
        // fire. The later post with true is checked with no advance.
        loaded(Duration.ofMillis(600));
        assertEquals(Collections.singletonList(3L), activity.viewModel.items.getValue());

        activity.searchQuery = "chablis";
        activity.searchDebouncer.post("chablis", true);
        loaded(Duration.ZERO);
        assertEquals(Collections.emptyList(), activity.viewModel.items.getValue());
        // With no match the empty view shows, while the sort and filter bar stays visible.
        assertEquals(View.VISIBLE, activity.wineListFragment.emptyViewContainer.getVisibility());
        assertEquals(View.VISIBLE, activity.sortAndFilterContainer.getVisibility());
    }

    private void launch() {
        // The list is opened for the current user, whose id comes from CoreApplication.
        Intent intent = new Intent(CoreApplication.instance, MyWinesActivity.class)
                .putExtra("arg_user_id", CoreApplication.getCurrentUserId());
        controller = Robolectric.buildActivity(MyWinesActivity.class, intent).setup();
        activity = controller.get();
        loaded(Duration.ZERO);
    }

    private void sortAndFilter(SearchFilterCategory category, String value) {
        HashMap<SearchFilterCategory, List<String>> selection = new HashMap<>();
        selection.put(category, Collections.singletonList(value));
        sortAndFilter(selection);
    }

    /** Taps the sort and filter bar and returns the sort screen's result, as the screen does. */
    private void sortAndFilter(HashMap<SearchFilterCategory, List<String>> selection) {
        activity.findViewById(R.id.sort_and_filter).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The tap must start SortAndFilterActivity, and this is checked before the fake result is
        // delivered.
        assertEquals(SortAndFilterActivity.class.getName(), started.getComponent().getClassName());
        // Pausing before receiveResult and resuming after it matches the lifecycle around a real
        // activity result.
        controller.pause();
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK,
                new Intent().putExtra("selection", selection).putExtra("blended", true));
        controller.resume();
        loaded(Duration.ZERO);
    }

    /** Lets the main looper run for the given time, then waits for the list's load to show. */
    private void loaded(Duration duration) {
        // idleFor advances the clock, and loadTask.get blocks until the background load ends. A
        // failed load becomes an AssertionError. The final idle runs the posts that publish the
        // loaded items.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        try {
            activity.wineListFragment.loadTask.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
