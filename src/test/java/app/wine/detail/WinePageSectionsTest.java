/*
 * Seeds a wine style, a wine, a vintage and a grape link, opens VintageDetailsActivity for vintage
 * 10, and inspects the sections of its AdapterHost. section picks a section by class. bind creates
 * and binds one view holder at that section's first position, so view-level checks run without
 * laying out or scrolling the RecyclerView. Both helpers are public and static, and the card test
 * in this package uses the same adapter calls.
 */
package app.wine.detail;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeToWine;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.yariksoffice.lingver.Lingver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import adapters.AdapterHost;
import pj.DaoSession;
import soltator.web.app.R;

/** Opening a stored wine's page lists its summary card, its style card and its grapes. */
@RunWith(RobolectricTestRunner.class)
public class WinePageSectionsTest {
    /** The application publishes its locale manager once per process; later tests start it again. */
    @After
    public void releaseLocaleManager() {
        // The field is static and outlives the test, so it is cleared here before the next
        // Robolectric application starts.
        Lingver.instance = null;
    }

    public static <T> T section(AdapterHost adapter, Class<T> type) {
        // Sections are scanned in adapter order, and the first one of the given type is returned.
        for (Object section : adapter.sections) {
            if (type.isInstance(section)) {
                return type.cast(section);
            }
        }
        // A missing section fails the test with its class name instead of returning null.
        throw new AssertionError("no " + type.getSimpleName());
    }

    public static RecyclerView.ViewHolder bind(VintageDetailsActivity activity, AdapterHost adapter, adapters.BaseRecyclerAdapter section) {
        // getSectionStart gives the section's first adapter position. The view type at that
        // position picks the holder, which is then bound as the RecyclerView itself would bind it.
        int position = adapter.getSectionStart(section);
        RecyclerView.ViewHolder holder = adapter.createViewHolder(activity.binding.recyclerView, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void winePageShowsTheSummaryStyleAndGrapes() {
        // Wine 1 uses style 3, vintage 10 belongs to wine 1, and grape 4 is linked to wine 1, so
        // the page has a summary, a style and a grape to show.
        DaoSession.getSession().getWineStyleDao().insert(new WineStyle(3L, "Tuscan Red", "Sangiovese", "Tuscany", "Bright and firm", "Cherries"));
        DaoSession.getSession().getWineDao().insert(new Wine(1L, "Chianti", 3L, null, WineType.RED, null, null, null));
        DaoSession.getVintageDao().insert(new Vintage(10L, 1L, "2018", null, null));
        DaoSession.getGrapeDao().insert(new Grape(4L, "Sangiovese", false));
        // The link's own id is null, so the DAO assigns one.
        DaoSession.getSession().getGrapeToWineDao().insert(new GrapeToWine(null, 4L, 1L));

        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), VintageDetailsActivity.class).putExtra("VINTAGE_ID", 10L);
        VintageDetailsActivity activity = Robolectric.buildActivity(VintageDetailsActivity.class, intent).setup().get();
        AdapterHost adapter = (AdapterHost) activity.binding.recyclerView.getAdapter();
        SummaryTabsAdapter summary = section(adapter, SummaryTabsAdapter.class);
        // The summary facts are the wine's name and the vintage's year, in that order.
        assertEquals(Arrays.asList("Chianti", "2018"), summary.factsSection.facts);
        // Binding the summary runs its view code. The test only needs it to finish without
        // throwing.
        bind(activity, adapter, summary);

        RecyclerView.ViewHolder styleCard = bind(activity, adapter, section(adapter, WineStyleCardAdapter.class));
        // Tuscany is the region of style 3, the fourth constructor argument, read from the bound
        // card's view.
        assertEquals("Tuscany", ((TextView) styleCard.itemView.findViewById(R.id.winestyleRegion)).getText().toString());

        GrapeListContainerAdapter grapeSection = section(adapter, GrapeListContainerAdapter.class);
        bind(activity, adapter, grapeSection);
        // One link from grape 4 gives a single row in the inner grape adapter.
        assertEquals(1, grapeSection.grapeAdapter.getItemCount());
        assertEquals("Sangiovese", grapeSection.grapes.get(0).getName());
    }
}
