/*
 * Reaches the region page the way a user would. It stores a winery, region, wine and vintage
 * locally, posts the region and explore documents, and opens the wine page. It then finds the row
 * showing the region name, taps it and builds the region page from the started intent. The page is
 * read only after both its sub-region list and its best-rated carousel are filled. The carousel is
 * expected to keep only wines of region 52, best rated first.
 */
package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.Winery;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pj.DaoSession;
import testutil.Backend;
import testutil.MainLooper;

/** The wine page's region row opens the region's page: its name, sub-regions, counts and best rated wines. */
@RunWith(RobolectricTestRunner.class)
public class RegionPageDetailActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void theRegionRowOpensTheRegionPage() throws Exception {
        // These local rows link vintage 530 to wine 53, winery 51 and region 52, which is what
        // gives the wine page a Tuscany row.
        DaoSession.getSession().getWineryDao().insert(new Winery(51L, "Casa Nuova", null, null, null, null, null));
        DaoSession.getSession().getRegionDao().insert(new Region(52L, "Tuscany", "it", null, null, null));
        Wine wine = new Wine(53L);
        wine.setName("Rosso Nuovo");
        wine.setWinery_id(51L);
        wine.setRegion_id(52L);
        DaoSession.getSession().getWineDao().insert(wine);
        DaoSession.getVintageDao().insert(new Vintage(530L, 53L, "2018", null, null));
        // Two sub-regions and two counts, which feed the sub-region list and the stats line
        // checked below.
        backend.post("admin/documents/regions/52", "{\"id\": 52, \"name\": \"Tuscany\", \"country\": \"it\", \"statistics\": {\"wineriesCount\": 12, \"winesCount\": 340},"
                + " \"subRegions\": [{\"id\": 54, \"name\": \"Chianti\"}, {\"id\": 55, \"name\": \"Montalcino\"}]}");
        // Three matches belong to region 52, rated 4.1, 4.4 and 4.2, and one rated 4.8 belongs to
        // region 99; the carousel should drop the region 99 wine and start with 5302, the best of
        // the other three.
        backend.post("admin/documents/explore", "{\"market\":{\"currency\":\"EUR\"},\"matches\":["
                + "{\"vintage\":{\"id\":5301,\"wine_id\":531,\"statistics\":{\"ratings_average\":4.1},\"wine\":{\"id\":531,\"name\":\"Alto\",\"region_id\":52}}},"
                + "{\"vintage\":{\"id\":5302,\"wine_id\":532,\"statistics\":{\"ratings_average\":4.4},\"wine\":{\"id\":532,\"name\":\"Basso\",\"region_id\":52}}},"
                + "{\"vintage\":{\"id\":5304,\"wine_id\":534,\"statistics\":{\"ratings_average\":4.2},\"wine\":{\"id\":534,\"name\":\"Medio\",\"region_id\":52}}},"
                + "{\"vintage\":{\"id\":5303,\"wine_id\":533,\"statistics\":{\"ratings_average\":4.8},\"wine\":{\"id\":533,\"name\":\"Else\",\"region_id\":99}}}]}");

        Intent wineIntent = new Intent(ApplicationProvider.getApplicationContext(), VintageDetailsActivity.class).putExtra("VINTAGE_ID", 530L);
        VintageDetailsActivity winePage = Robolectric.buildActivity(VintageDetailsActivity.class, wineIntent).setup().get();
        RecyclerView list = winePage.binding.recyclerView;
        RecyclerView.Adapter adapter = list.getAdapter();
        int row = -1;
        // Binds each position into a throwaway holder and keeps the first one whose text1 reads
        // Tuscany, because the region row's position depends on what else the wine page shows; row
        // stays -1 if nothing matches.
        for (int i = 0; i < adapter.getItemCount() && row < 0; i++) {
            RecyclerView.ViewHolder probe = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(probe, i);
            TextView line = probe.itemView.findViewById(android.R.id.text1);
            if (line != null && "Tuscany".contentEquals(line.getText())) row = i;
        }
        // The found row may be off screen, so the list scrolls there before the test waits for its
        // real holder and clicks it.
        list.scrollToPosition(row);
        // The lambda below needs an effectively final copy of row.
        int position = row;
        MainLooper.idleUntil(() -> list.findViewHolderForAdapterPosition(position)).itemView.performClick();

        Intent intent = shadowOf(winePage).getNextStartedActivity();
        assertEquals(RegionPageDetailActivity.class.getName(), intent.getComponent().getClassName());
        RegionPageDetailActivity page = Robolectric.buildActivity(RegionPageDetailActivity.class, intent).setup().get();
        // The two sections load separately, so waiting on only one could read the other before it
        // is filled.
        MainLooper.idleUntil(() -> page.regionDetailViewModel.view.getChildCount() > 0 && page.carouselSection.view.getAdapter() != null);
        assertEquals("Tuscany", page.titleView.getText().toString());
        // Child 0 is the section heading and the sub-regions follow it.
        assertEquals("Sub-regions", ((TextView) page.regionDetailViewModel.view.getChildAt(0)).getText().toString());
        // Child 2 is therefore the second sub-region, Montalcino.
        assertEquals("Montalcino", ((TextView) page.regionDetailViewModel.view.getChildAt(2)).getText().toString());
        // Built from wineriesCount 12 and winesCount 340 in the posted region.
        assertEquals("12 wineries, 340 wines", page.regionStatsViewModel.view.getText().toString());
        assertEquals(3, page.carouselSection.adapter.getItems().size());
        assertEquals(5302L, page.carouselSection.adapter.getItems().get(0).getId().longValue());
    }
}
