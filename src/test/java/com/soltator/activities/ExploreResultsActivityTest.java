package com.soltator.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.soltator.CoreApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.Backend;
import testutil.MainLooper;

/** Explore results as an explore band opens them: the link's filters are read, the backend's matches listed. */
@RunWith(RobolectricTestRunner.class)
public class ExploreResultsActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void anExploreLinkListsTheMatchesOfItsFilters() throws Exception {
        backend.post("admin/documents/explore", "{\"market\":{\"currency\":\"EUR\"},\"matches\":[{\"vintage\":{\"id\":2000,\"wine_id\":200,\"year\":\"2018\","
                + "\"wine\":{\"id\":200,\"name\":\"Barolo\",\"winery\":{\"id\":2,\"name\":\"Casa Nebbia\"}}}}]}");
        Intent intent = new Intent().setClassName(CoreApplication.instance, "com.soltator.activities.ExploreResultsActivity")
                .setData(Uri.parse("soltator://explore?grape_ids%5B%5D=5&grape_ids%5B%5D=7&country_codes%5B%5D=it"));

        ExploreResultsActivity activity = Robolectric.buildActivity(ExploreResultsActivity.class, intent).setup().get();

        assertEquals("5,7", activity.search.getGrape_ids());
        assertEquals("it", activity.search.getCountry_codes());
        MainLooper.idleUntil(() -> !activity.adapter.results.isEmpty());
        assertEquals(2000L, activity.adapter.results.get(0).getId().longValue());
    }

    @Test
    public void aShopsResultsAreItsOwnMatchesBestRatedFirstUnderItsName() throws Exception {
        backend.post("admin/documents/explore", "{\"market\":{\"currency\":\"EUR\"},\"matches\":["
                + match(3001, "Chianti", 3.6, 18) + "," + match(3002, "Barolo", 4.4, 18) + "," + match(3003, "Soave", 4.8, 19) + "]}");
        pj.DaoSession.getMerchantDao().insertOrReplace(new com.soltator.databasemanager.vivinomodels.Merchant(18L, "Harbour Cellars", null, 0, "dk", null));
        Intent intent = new Intent(CoreApplication.instance, ExploreResultsActivity.class).putExtra("merchant_id", 18L);

        ExploreResultsActivity activity = Robolectric.buildActivity(ExploreResultsActivity.class, intent).setup().get();

        MainLooper.idleUntil(() -> !activity.adapter.results.isEmpty());
        assertEquals(2, activity.adapter.results.size());
        assertEquals(3002L, activity.adapter.results.get(0).getId().longValue());
        assertEquals("Harbour Cellars", activity.subtitleView.getText().toString());
    }

    private static String match(long vintageId, String wine, double rating, long merchantId) {
        return "{\"vintage\":{\"id\":" + vintageId + ",\"wine_id\":" + vintageId + ",\"statistics\":{\"ratings_average\":" + rating + "},"
                + "\"wine\":{\"id\":" + vintageId + ",\"name\":\"" + wine + "\"}},\"price\":{\"id\":" + vintageId + ",\"amount\":20,\"merchant_id\":" + merchantId + "}}";
    }
}
