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
import com.soltator.databasemanager.vivinomodels.DrinkingWindow;
import com.soltator.databasemanager.vivinomodels.FoodToWine;
import com.soltator.databasemanager.vivinomodels.GrapeToWine;
import com.soltator.databasemanager.vivinomodels.Price;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.Winery;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;

import pj.DaoSession;
import search.SearchFilterCategory;
import soltator.web.app.R;
import testutil.FreshApplication;

/**
 * The my-wines list (MyWinesActivity hosting BaseWineListFragment) on rows stored through the
 * DaoSession: the list SQL with the sort and filter clauses of WineListObserver.
 */
@RunWith(RobolectricTestRunner.class)
public class MyWinesActivityTest {
    @Rule
    public final FreshApplication freshApplication = new FreshApplication();
    private ActivityController<MyWinesActivity> controller;
    private MyWinesActivity activity;

    @Before
    public void setUp() {
        CoreApplication.instance.getPreferences().edit().putLong("userId", 7L).commit();
        DaoSession.getSession().getWineryDao().insert(new Winery(1L, "Bodega Alta", null, null, null, null, null));
        region(10L, "es");
        region(11L, "fr");
        wine(100L, "Rioja Reserva", 10L, 3.1f, "2015");
        wine(200L, "Bordeaux Blanc", 11L, 4.6f, "2019");
        GrapeToWine grape = new GrapeToWine();
        grape.setGrapeId(5L);
        grape.setWineId(200L);
        DaoSession.getSession().getGrapeToWineDao().insert(grape);
        FoodToWine food = new FoodToWine();
        food.setFoodId(6L);
        food.setWineId(200L);
        DaoSession.getSession().getFoodToWineDao().insert(food);
        DaoSession.getSession().getPriceDao().insert(new Price(40L, 20f, null));
        DaoSession.getSession().getDrinkingWindowDao().insert(
                new DrinkingWindow(1000L, 2010, Calendar.getInstance().get(Calendar.YEAR)));
        userVintage(1L, 7L, 100L, 1, null, null);
        UserVintage bordeaux = userVintage(2L, 7L, 200L, 3, 3.0f, 40L);
        bordeaux.setScan_location_id(30L);
        bordeaux.update();
        userVintage(3L, 7L, 100L, 2, 4.5f, null);
        userVintage(4L, 8L, 200L, 4, null, null);
    }

    @Test
    public void showsTheLatestRowOfEachOfTheUsersVintagesNewestFirst() {
        launch();

        assertEquals(Arrays.asList(2L, 3L), activity.viewModel.items.getValue());
        assertEquals(View.GONE, activity.wineListFragment.emptyViewContainer.getVisibility());
    }

    @Test
    public void everySortOfTheSortScreenRunsAndRatingSortsReadTheirOwnColumns() {
        launch();
        for (SortType sortType : SortType.values()) {
            sortAndFilter(SearchFilterCategory.SORT, String.valueOf(sortType.ordinal()));
            // The Rioja is rated higher by the user and is in its drinking window (the first section).
            List<Long> expected = EnumSet.of(SortType.MY_RATING, SortType.ALPHABETICAL, SortType.DRINKING_WINDOW)
                    .contains(sortType) ? Arrays.asList(3L, 2L) : Arrays.asList(2L, 3L);
            assertEquals(sortType.name(), expected, activity.viewModel.items.getValue());
        }
        assertEquals(SortType.VINTAGE_YEAR.ordinal(),
                CoreApplication.instance.getPreferences().getInt("wine_list_sort_typemy_wines", -1));
    }

    @Test
    public void filtersOfEveryKindNarrowTheList() {
        launch();
        HashMap<SearchFilterCategory, List<String>> selection = new HashMap<>();
        selection.put(SearchFilterCategory.GRAPE, Collections.singletonList("5"));
        selection.put(SearchFilterCategory.COUNTRY, Collections.singletonList("fr"));
        selection.put(SearchFilterCategory.STYLE, Collections.singletonList("9"));
        selection.put(SearchFilterCategory.FOOD, Collections.singletonList("6"));
        selection.put(SearchFilterCategory.PLACE, Collections.singletonList("30"));
        selection.put(SearchFilterCategory.WINE_TYPE, Collections.singletonList(String.valueOf(WineType.WHITE.id)));

        sortAndFilter(selection);

        assertEquals(Collections.singletonList(2L), activity.viewModel.items.getValue());
        assertEquals(6, activity.filterAdapter.getItemCount());
    }

    @Test
    public void searchNarrowsByWineOrWineryAndNoMatchShowsTheEmptyViewWithTheBarKept() {
        launch();
        activity.searchQuery = "rioja";
        activity.searchDebouncer.post("rioja", false);
        loaded(Duration.ofMillis(600));
        assertEquals(Collections.singletonList(3L), activity.viewModel.items.getValue());

        activity.searchQuery = "chablis";
        activity.searchDebouncer.post("chablis", true);
        loaded(Duration.ZERO);
        assertEquals(Collections.emptyList(), activity.viewModel.items.getValue());
        assertEquals(View.VISIBLE, activity.wineListFragment.emptyViewContainer.getVisibility());
        assertEquals(View.VISIBLE, activity.sortAndFilterContainer.getVisibility());
    }

    private void launch() {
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
        assertEquals(SortAndFilterActivity.class.getName(), started.getComponent().getClassName());
        controller.pause();
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK,
                new Intent().putExtra("selection", selection).putExtra("blended", true));
        controller.resume();
        loaded(Duration.ZERO);
    }

    /** Lets the main looper run for the given time, then waits for the list's load to show. */
    private void loaded(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        try {
            activity.wineListFragment.loadTask.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void region(long id, String country) {
        Region region = new Region(id);
        region.setCountry(country);
        DaoSession.getSession().getRegionDao().insert(region);
    }

    private static void wine(long id, String name, long regionId, float averageRating, String year) {
        Wine wine = new Wine(id);
        wine.setName(name);
        wine.setWinery_id(1L);
        wine.setRegion_id(regionId);
        wine.setStyle_id(id == 200L ? 9L : 8L);
        wine.setType_id(id == 200L ? WineType.WHITE : WineType.RED);
        DaoSession.getSession().getWineDao().insert(wine);
        Vintage vintage = new Vintage(id * 10);
        vintage.setWine_id(id);
        vintage.setYear(year);
        DaoSession.getSession().getVintageDao().insert(vintage);
        VintageStatistics statistics = new VintageStatistics(id * 10);
        statistics.setRatings_average(averageRating);
        DaoSession.getSession().getVintageStatisticsDao().insert(statistics);
    }

    private static UserVintage userVintage(long id, long userId, long wineId, int day, Float rating, Long priceId) {
        UserVintage userVintage = new UserVintage();
        userVintage.setId(id);
        userVintage.setUser_id(userId);
        userVintage.setVintage_id(wineId * 10);
        userVintage.setCreated_at(new Date(day * 86_400_000L));
        userVintage.setPrice_id(priceId);
        if (rating != null) {
            Review review = new Review();
            review.setRating(rating);
            userVintage.setReview_id(DaoSession.getSession().getReviewDao().insert(review));
        }
        DaoSession.getSession().getUserVintageDao().insert(userVintage);
        return userVintage;
    }
}
