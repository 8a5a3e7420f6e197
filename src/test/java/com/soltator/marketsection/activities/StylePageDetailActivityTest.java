/*
 * Covers two routes into the style page. The first stores a style with one fact, a wine of that
 * style and its vintage, and opens the wine page. It binds the adapter's item at position 1 as the
 * style card and clicks it, then checks the started page's title, region, description, line cap
 * and facts. The second opens the style page directly and checks that its carousel keeps only
 * explore matches of the same style, best rated first.
 */
package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleFacts;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adapters.AdapterHost;
import app.wine.detail.WineStyleCardAdapter;
import pj.DaoSession;
import testutil.Backend;
import testutil.MainLooper;

/** The wine page's style card opens the style's page: its name, region, description and facts. */
@RunWith(RobolectricTestRunner.class)
public class StylePageDetailActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void theStyleCardOpensTheStylePage() {
        // From this row the page's title should read Barolo, its subtitle Piedmont and its
        // description Tar and roses.
        DaoSession.getWineStyleDao().insert(new WineStyle(15L, "Barolo", "Nebbiolo", "Piedmont", "Tar and roses", "Roses"));
        // The fact is stored under style id 15 and must appear in the page's facts block.
        DaoSession.getSession().getWineStyleFactsDao().insert(new WineStyleFacts(null, 15L, "Aged three years"));
        // Wine 16 carries style id 15, and vintage 160 points to it, which is what gives the wine
        // page a style card.
        DaoSession.getSession().getWineDao().insert(new Wine(16L, "Cannubi", 15L, null, WineType.RED, null, null, null));
        DaoSession.getVintageDao().insert(new Vintage(160L, 16L, "2016", null, null));

        Intent wine = new Intent(ApplicationProvider.getApplicationContext(), VintageDetailsActivity.class).putExtra("VINTAGE_ID", 160L);
        VintageDetailsActivity activity = Robolectric.buildActivity(VintageDetailsActivity.class, wine).setup().get();
        AdapterHost adapter = (AdapterHost) activity.binding.recyclerView.getAdapter();
        // Position 1 is taken to be the style card, and the holder is created and bound by hand
        // instead of waiting for layout.
        RecyclerView.ViewHolder card = adapter.createViewHolder(activity.binding.recyclerView, adapter.getItemViewType(1));
        adapter.bindViewHolder(card, 1);
        ((WineStyleCardAdapter.WineStyleViewHolder) card).titleDescContainer.performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(StylePageDetailActivity.class.getName(), intent.getComponent().getClassName());
        StylePageDetailActivity page = Robolectric.buildActivity(StylePageDetailActivity.class, intent).setup().get();
        assertEquals("Barolo", page.titleView.getText().toString());
        assertEquals("Piedmont", page.subtitleView.getText().toString());
        assertEquals("Tar and roses", page.descriptionView.getText().toString());
        // The description starts capped at four lines.
        assertEquals(4, page.descriptionView.getMaxLines());
        // Child 1 of the facts view holds the stored fact text.
        assertTrue(((TextView) page.pageDetailViewModel.view.getChildAt(1)).getText().toString().contains("Aged three years"));
    }

    @Test
    public void theStylePageShowsTheBestRatedWinesOfItsStyle() throws Exception {
        // insertOrReplace does not fail if a style row with id 17 already exists.
        DaoSession.getWineStyleDao().insertOrReplace(new WineStyle(17L, "Chianti", "Sangiovese", "Tuscany", "Cherries", "Cherries"));
        StringBuilder matches = new StringBuilder();
        // Builds four matches with ids 1701 to 1704 and ratings 3.1 to 3.4 from 3 + i / 10.0. The
        // first three have style 17 and the fourth style 18, so the carousel should keep three and
        // lead with 1703 at 3.3, while 1704 is dropped despite rating higher.
        for (int i = 1; i <= 4; i++) {
            // A comma goes before every match except the first, which keeps the JSON array valid.
            matches.append(i > 1 ? "," : "").append("{\"vintage\":{\"id\":" + (1700 + i) + ",\"wine_id\":" + (170 + i) + ",\"statistics\":{\"ratings_average\":" + (3 + i / 10.0)
                    + "},\"wine\":{\"id\":" + (170 + i) + ",\"name\":\"Wine " + i + "\",\"style_id\":" + (i == 4 ? 18 : 17) + "}}}");
        }
        backend.post("admin/documents/explore", "{\"market\":{\"currency\":\"EUR\"},\"matches\":[" + matches + "]}");

        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), StylePageDetailActivity.class).putExtra("object_id", 17L);
        StylePageDetailActivity page = Robolectric.buildActivity(StylePageDetailActivity.class, intent).setup().get();

        // The carousel's adapter is attached only after the explore request returns.
        MainLooper.idleUntil(() -> page.carouselSection.view.getAdapter() != null);
        assertEquals(android.view.View.VISIBLE, page.carouselSection.view.getVisibility());
        // The carousel reports Style as its page type.
        assertEquals("Style", page.carouselSection.pageType);
        assertEquals(3, page.carouselSection.adapter.getItems().size());
        assertEquals(1703L, page.carouselSection.adapter.getItems().get(0).getId().longValue());
    }
}
