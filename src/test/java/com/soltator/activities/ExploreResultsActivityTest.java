/*
 * Exercises ExploreResultsActivity against responses posted to the Backend rule. Each test posts
 * an explore response and builds the activity from a deep link, a merchant id or no extras. It
 * then runs the main looper until the adapter fills and checks how results are filtered, ordered
 * and labelled. The shop and price tests follow a tap to the next started intent and build a
 * second results screen from it, so both the filter and the intent it sends are covered. match()
 * builds the JSON for one result.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.fragments.FilterMerchantFragment;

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
    /**
     * The rule holds the responses each test posts with post() before the activity is built.
     */
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void anExploreLinkListsTheMatchesOfItsFilters() throws Exception {
        // Both matches have grape 5, but only vintage 2000 is expected to be listed; the other is
        // from country fr, so the link's country filter also narrows the returned matches.
        backend.post("admin/documents/explore", "{\"market\":{\"currency\":\"EUR\"},\"matches\":[{\"vintage\":{\"id\":2000,\"wine_id\":200,\"year\":\"2018\","
                + "\"wine\":{\"id\":200,\"grapes\":[5],\"name\":\"Barolo\",\"region\":{\"country\":\"it\"},\"winery\":{\"id\":2,\"name\":\"Casa Nebbia\"}}}},"
                + "{\"vintage\":{\"id\":2001,\"wine_id\":201,\"wine\":{\"id\":201,\"grapes\":[5],\"name\":\"Bordeaux\",\"region\":{\"country\":\"fr\"}}}}]}");
        Intent intent = new Intent().setClassName(CoreApplication.instance, "com.soltator.activities.ExploreResultsActivity")
                .setData(Uri.parse("soltator://explore?grape_ids%5B%5D=5&grape_ids%5B%5D=7&country_codes%5B%5D=it"));

        ExploreResultsActivity activity = Robolectric.buildActivity(ExploreResultsActivity.class, intent).setup().get();

        assertEquals("5,7", activity.search.getGrape_ids());
        assertEquals("it", activity.search.getCountry_codes());
        // Results arrive asynchronously, so the looper runs until the list is non-empty before
        // order and size are checked.
        MainLooper.idleUntil(() -> !activity.adapter.results.isEmpty());
        assertEquals(2000L, activity.adapter.results.get(0).getId().longValue());
        assertEquals(1, activity.adapter.results.size());
    }

    @Test
    public void aShopsResultsAreItsOwnMatchesBestRatedFirstUnderItsName() throws Exception {
        // Two matches are priced at merchant 18 and one at 19. Only merchant 18's two are
        // expected, with the 4.4-rated Barolo ahead of the 3.6 Chianti.
        backend.post("admin/documents/explore", "{\"market\":{\"currency\":\"EUR\"},\"matches\":["
                + match(3001, "Chianti", 3.6, 18) + "," + match(3002, "Barolo", 4.4, 18) + "," + match(3003, "Soave", 4.8, 19) + "]}");
        // The merchant is stored locally so that its name can appear as the screen's subtitle.
        pj.DaoSession.getMerchantDao().insertOrReplace(new com.soltator.databasemanager.vivinomodels.Merchant(18L, "Harbour Cellars", null, 0, "dk", null));
        Intent intent = new Intent(CoreApplication.instance, ExploreResultsActivity.class).putExtra("merchant_id", 18L);

        ExploreResultsActivity activity = Robolectric.buildActivity(ExploreResultsActivity.class, intent).setup().get();

        MainLooper.idleUntil(() -> !activity.adapter.results.isEmpty());
        assertEquals(2, activity.adapter.results.size());
        assertEquals(3002L, activity.adapter.results.get(0).getId().longValue());
        assertEquals("Harbour Cellars", activity.subtitleView.getText().toString());
    }

    @Test
    public void theShopTabListsTheShopsOfTheResultsAndATappedShopShowsItsWines() throws Exception {
        backend.post("admin/documents/explore", "{\"market\":{\"currency\":\"EUR\"},\"matches\":["
                + match(4001, "Chianti", 3.6, 41) + "," + match(4002, "Barolo", 4.4, 42) + "," + match(4003, "Soave", 4.8, 42) + "]}");
        backend.post("admin/documents/merchants", "[{\"id\":41,\"name\":\"Corner Wines\"},{\"id\":42,\"name\":\"Vineyard Hall\",\"state\":\"Zealand\"}]");
        ExploreResultsActivity activity = Robolectric.buildActivity(ExploreResultsActivity.class).setup().get();
        // Waits until the facets have loaded before the shop tab is tapped.
        MainLooper.idleUntil(() -> activity.facetLoaded);

        // Tab 0 is the shop filter; tapping it places a FilterMerchantFragment in filterContainer.
        activity.filterTabs.mTabStrip.getChildAt(0).performClick();
        FilterMerchantFragment shops = (FilterMerchantFragment) activity.getSupportFragmentManager().findFragmentById(activity.filterContainer.getId());
        // The results mention merchants 41 and 42, so two shops are expected.
        MainLooper.idleUntil(() -> shops.merchantAdapter.merchantsById.size() == 2);
        RecyclerView list = (RecyclerView) shops.binding.recyclerView;
        // The list is measured and laid out by hand so that rows exist;
        // findViewHolderForAdapterPosition returns null for positions that are not laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        // Vineyard Hall sells two of the three wines and is expected at position 0; its second
        // line joins the state and the facet count, giving "Zealand · 2 wines".
        assertEquals("Vineyard Hall", ((TextView) first.itemView.findViewById(soltator.web.app.R.id.merchant_name)).getText().toString());
        assertEquals("Zealand · 2 wines", ((TextView) first.itemView.findViewById(soltator.web.app.R.id.merchant_location_with_facet_count)).getText().toString());

        first.itemView.performClick();
        Intent shop = shadowOf(activity).getNextStartedActivity();
        // The intent the tapped shop started is used to build a second results screen, which must
        // list only that shop's two wines under its name.
        ExploreResultsActivity shopResults = Robolectric.buildActivity(ExploreResultsActivity.class, shop).setup().get();
        MainLooper.idleUntil(() -> !shopResults.adapter.results.isEmpty());
        assertEquals(2, shopResults.adapter.results.size());
        assertEquals("Vineyard Hall", shopResults.subtitleView.getText().toString());
    }

    @Test
    public void thePriceFilterOpensTheWinesUpToItsPrice() throws Exception {
        // match() always prices at 20, so replace() turns the amounts into 15, 45 and 12. The
        // Soave at 12 is also under 20, so the single 5001 result at the end shows that the text
        // search "chianti" is carried into the new screen along with the price cap.
        backend.post("admin/documents/explore", "{\"market\":{\"currency\":\"EUR\"},\"matches\":["
                + match(5001, "Chianti", 3.6, 51).replace("\"amount\":20", "\"amount\":15") + "," + match(5002, "Barolo", 4.4, 51).replace("\"amount\":20", "\"amount\":45")
                + "," + match(5003, "Soave", 4.1, 51).replace("\"amount\":20", "\"amount\":12") + "]}");
        ExploreResultsActivity activity = Robolectric.buildActivity(ExploreResultsActivity.class).setup().get();
        MainLooper.idleUntil(() -> activity.adapter.results.size() == 3);
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1000, 1000);
        // The price filter narrows the text search shown.
        activity.adapter.binding.searchInput.setText("chianti");
        MainLooper.idleUntil(() -> activity.adapter.results.size() == 1);
        // The price chips are the second child of the tab strip's parent; position 1 is expected
        // to read "Up to 20".
        RecyclerView prices = (RecyclerView) ((android.view.ViewGroup) activity.filterTabs.getParent()).getChildAt(1);
        prices.measure(0, 0);
        prices.layout(0, 0, 1000, 100);
        TextView upTo = (TextView) prices.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Up to 20", upTo.getText().toString());

        upTo.performClick();
        Intent cheaper = shadowOf(activity).getNextStartedActivity();
        ExploreResultsActivity results = Robolectric.buildActivity(ExploreResultsActivity.class, cheaper).setup().get();
        // The chip's price arrives as the search's exact maximum.
        assertEquals(20f, results.search.getPrice_range_maximum(), 0f);
        MainLooper.idleUntil(() -> !results.adapter.results.isEmpty());
        assertEquals(1, results.adapter.results.size());
        assertEquals(5001L, results.adapter.results.get(0).getId().longValue());
    }

    /**
     * Builds one match whose vintage, wine and price ids all equal vintageId, with the given
     * rating and merchant and a fixed amount of 20. The price test edits this JSON by replacing
     * the exact text "amount":20, so that literal must stay as written here.
     */
    private static String match(long vintageId, String wine, double rating, long merchantId) {
        return "{\"vintage\":{\"id\":" + vintageId + ",\"wine_id\":" + vintageId + ",\"statistics\":{\"ratings_average\":" + rating + "},"
                + "\"wine\":{\"id\":" + vintageId + ",\"name\":\"" + wine + "\"}},\"price\":{\"id\":" + vintageId + ",\"amount\":20,\"merchant_id\":" + merchantId + "}}";
    }
}
