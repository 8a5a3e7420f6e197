/*
 * Seeds the local database with one red wine in region 4, its vintage, a 3.9 average rating and a
 * 19.99 median price. It then opens EngagementExplorerActivity for that vintage and taps its
 * button. The WineExplorerSearch handed to ExploreResultsActivity must carry the wine type and
 * region as id strings, the rating, and a price band built around the median.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Median;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.taltavo.UserTasteQueriesTest;
import pj.DaoSession;

@RunWith(RobolectricTestRunner.class)
public class EngagementExplorerActivityTest {

    @Test
    public void buttonSearchesWinesOfTheTypeAndRegionWithinTenPercentOfTheMedianPrice() {
        // Called before any insert so that the DAO calls below have a database to write to.
        UserTasteQueriesTest.openDatabase();
        Region region = new Region();
        region.setId(4L);
        region.setName("Rioja");
        DaoSession.getRegionDao().insert(region);
        Wine wine = new Wine();
        wine.setId(2L);
        wine.setName("Reserva");
        wine.setType_id(WineType.RED);
        wine.setRegion_id(4L);
        DaoSession.getSession().getWineDao().insert(wine);
        VintageStatistics statistics = new VintageStatistics();
        // The rows are tied together by ids. The statistics and price rows point at vintage 1, the
        // price row at median 5, vintage 1 at wine 2, and wine 2 at region 4.
        statistics.setVintage_id(1L);
        statistics.setRatings_average(3.9f);
        DaoSession.getSession().getVintageStatisticsDao().insert(statistics);
        Median median = new Median();
        median.setId(5L);
        median.setAmount(19.99f);
        DaoSession.getMedianDao().insert(median);
        PriceAvailability priceAvailability = new PriceAvailability();
        priceAvailability.setVintage_id(1L);
        priceAvailability.setMedian_id(5L);
        DaoSession.getPriceAvailabilityDao().insert(priceAvailability);
        Vintage vintage = new Vintage();
        vintage.setId(1L);
        vintage.setWine_id(2L);
        DaoSession.getVintageDao().insert(vintage);

        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), EngagementExplorerActivity.class).putExtra("vintage", 1L);
        EngagementExplorerActivity activity = Robolectric.buildActivity(EngagementExplorerActivity.class, intent).setup().get();
        activity.binding.button.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExploreResultsActivity.class.getName(), started.getComponent().getClassName());
        WineExplorerSearch search = (WineExplorerSearch) started.getSerializableExtra("search");
        // Types and regions travel as comma-separated id strings; WineType.RED is expected to
        // appear as "1".
        assertEquals("1", search.getWine_types());
        assertEquals("4", search.getRegion_ids());
        // The band is the median minus and plus ten percent: 19.99 × 0.9 ≈ 17.99 and 19.99 × 1.1 ≈
        // 21.99.
        assertEquals(17.99f, search.getPrice_range_minimum(), 0.001f);
        assertEquals(21.99f, search.getPrice_range_maximum(), 0.001f);
        // The vintage's average rating from the statistics row is copied into the search.
        assertEquals(3.9f, search.getAverage_rating(), 0.001f);
    }
}
