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
        bn.c_2.e = null;
    }

    @Test
    public void winePageShowsTheSummaryStyleAndGrapes() {
        DaoSession.getSession().getWineStyleDao().insert(new WineStyle(3L, "Tuscan Red", "Sangiovese", "Tuscany", "Bright and firm", "Cherries"));
        DaoSession.getSession().getWineDao().insert(new Wine(1L, "Chianti", 3L, null, WineType.RED, null, null, null));
        DaoSession.getVintageDao().insert(new Vintage(10L, 1L, "2018", null, null));
        DaoSession.getGrapeDao().insert(new Grape(4L, "Sangiovese", false));
        DaoSession.getSession().getGrapeToWineDao().insert(new GrapeToWine(null, 4L, 1L));

        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), VintageDetailsActivity.class).putExtra("VINTAGE_ID", 10L);
        VintageDetailsActivity activity = Robolectric.buildActivity(VintageDetailsActivity.class, intent).setup().get();
        AdapterHost adapter = (AdapterHost) activity.binding.recyclerView.getAdapter();
        assertEquals(3, adapter.getItemCount());
        assertEquals(Arrays.asList("Chianti", "2018"), ((SummaryTabsAdapter) adapter.sections.get(0)).factsSection.facts);
        adapter.bindViewHolder(adapter.createViewHolder(activity.binding.recyclerView, adapter.getItemViewType(0)), 0);

        RecyclerView.ViewHolder styleCard = adapter.createViewHolder(activity.binding.recyclerView, adapter.getItemViewType(1));
        adapter.bindViewHolder(styleCard, 1);
        assertEquals("Tuscany", ((TextView) styleCard.itemView.findViewById(R.id.winestyleRegion)).getText().toString());

        RecyclerView.ViewHolder grapes = adapter.createViewHolder(activity.binding.recyclerView, adapter.getItemViewType(2));
        adapter.bindViewHolder(grapes, 2);
        GrapeListContainerAdapter grapeSection = (GrapeListContainerAdapter) adapter.sections.get(2);
        assertEquals(1, grapeSection.grapeAdapter.getItemCount());
        assertEquals("Sangiovese", grapeSection.grapes.get(0).getName());
    }
}
