/*
 * Checks a wine search opened inside one shop that finds nothing. Merchant 77 is stored and an
 * empty match list is posted before the activity is built. A search for "chablis" should then show
 * the shop's name and the no-result panel. Tapping the search-all text should start another
 * SearchWineActivity that carries the same query.
 */
package com.soltator.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.activities.SearchWineActivity;
import com.soltator.databasemanager.vivinomodels.Merchant;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pj.DaoSession;
import testutil.Backend;
import testutil.MainLooper;

/** Search inside one shop: no match shows the shop's name and a link that searches all wines for the text. */
@RunWith(RobolectricTestRunner.class)
public class SearchAllSoltatorFragmentTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void noMatchInAShopOffersToSearchAllWines() throws Exception {
        // An explore answer whose matches list is empty is what should put the shop fragment into
        // its no-result state.
        backend.post("admin/documents/explore", "{\"market\":{\"currency\":\"EUR\"},\"matches\":[]}");
        // The stored merchant supplies the name the no-result text must show, so its id has to
        // equal the merchant_id extra below.
        DaoSession.getMerchantDao().insertOrReplace(new Merchant(77L, "Cave Dupont", null, 1, "fr", null));
        Intent intent = new Intent(CoreApplication.instance, SearchWineActivity.class)
                .putExtra("merchant_id", 77L).putExtra("Initial_query", "chablis");

        SearchWineActivity activity = Robolectric.buildActivity(SearchWineActivity.class, intent).setup().get();

        // The wait ends once the activity has a pager adapter, and its first fragment is taken as
        // the shop search.
        SearchAllSoltatorFragment shop = (SearchAllSoltatorFragment) MainLooper.idleUntil(() -> activity.pagerAdapter).fragments.get(0);
        // lastQuery reaching the initial query shows that the search has run, so the view checks
        // below wait for it.
        MainLooper.idleUntil(() -> "chablis".equals(shop.lastQuery));
        assertEquals("Cave Dupont", shop.noWineFoundMerchantText.getText().toString());
        assertEquals(View.VISIBLE, shop.noResultWrapper.getVisibility());
        shop.searchAllSoltatorText.performClick();
        // The next started intent must target SearchWineActivity again and pass the query on
        // unchanged, so the all-wines search begins with the same text.
        Intent all = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchWineActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("chablis", all.getStringExtra("Initial_query"));
    }
}
