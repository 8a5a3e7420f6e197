package com.soltator.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.soltator.CoreApplication;
import com.soltator.fragments.SearchAllSoltatorFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.Backend;
import testutil.FreshApplication;
import testutil.MainLooper;

/** Text search of all wines: the typed query is sent to the backend and its matches are listed. */
@RunWith(RobolectricTestRunner.class)
public class SearchWineActivityTest {
    @Rule
    public final FreshApplication freshApplication = new FreshApplication();
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void anInitialQueryListsTheWinesTheBackendMatches() throws Exception {
        backend.post("admin/documents/explore", "{\"matches\":[{\"vintage\":{\"id\":1000,\"wine_id\":100,\"year\":\"2015\","
                + "\"wine\":{\"id\":100,\"name\":\"Rioja Reserva\",\"winery\":{\"id\":1,\"name\":\"Bodega Alta\"}}}}]}");
        Intent intent = new Intent(CoreApplication.instance, SearchWineActivity.class).putExtra("Initial_query", "rioja");

        SearchWineActivity activity = Robolectric.buildActivity(SearchWineActivity.class, intent).setup().get();

        SearchAllSoltatorFragment all = (SearchAllSoltatorFragment) MainLooper.idleUntil(() -> activity.pagerAdapter).fragments.get(0);
        MainLooper.idleUntil(() -> all.wineListAdapter);
        assertEquals(1, all.wineListAdapter.getItemCount());
    }
}
