/*
 * Primes the backend rule with one explore match, opens the search screen with an initial query
 * and waits for the first page's result adapter before checking the count. It then taps the full
 * layout switcher. It expects both the adapter's view type and the stored presentation_type
 * preference to change.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.soltator.CoreApplication;
import com.soltator.fragments.SearchAllSoltatorFragment;
import com.soltator.search.SearchResultsAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.Backend;
import testutil.MainLooper;

/** Text search of all wines: the query goes to the backend, its matches are listed in the chosen layout. */
@RunWith(RobolectricTestRunner.class)
public class SearchWineActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void anInitialQueryListsTheWinesTheBackendMatches() throws Exception {
        // A single match whose vintage embeds its wine and winery, so the list should hold exactly
        // one item.
        backend.post("admin/documents/explore", "{\"matches\":[{\"vintage\":{\"id\":1000,\"wine_id\":100,\"year\":\"2015\","
                + "\"wine\":{\"id\":100,\"name\":\"Rioja Reserva\",\"winery\":{\"id\":1,\"name\":\"Bodega Alta\"}}}}]}");
        Intent intent = new Intent(CoreApplication.instance, SearchWineActivity.class).putExtra("Initial_query", "rioja");

        SearchWineActivity activity = Robolectric.buildActivity(SearchWineActivity.class, intent).setup().get();

        // Neither the pager adapter nor the first page's list adapter exists right after setup, so
        // each is awaited in turn before use.
        SearchAllSoltatorFragment all = (SearchAllSoltatorFragment) MainLooper.idleUntil(() -> activity.pagerAdapter).fragments.get(0);
        MainLooper.idleUntil(() -> all.wineListAdapter);
        assertEquals(1, all.wineListAdapter.getItemCount());

        // The result layout: the "full" switcher is remembered and the list takes that layout.
        activity.fullSwitcher.performClick();
        MainLooper.idleUntil(() -> all.wineListAdapter.viewType == SearchResultsAdapter.ViewType.FULL);
        assertEquals("FULL", CoreApplication.instance.getPreferences().getString("presentation_type", null));
    }
}
