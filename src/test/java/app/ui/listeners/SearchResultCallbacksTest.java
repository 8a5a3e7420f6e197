/*
 * Drives SearchWineActivity against the test backend. The explore document returns a single match,
 * vintage 3000, which is not in the local database, and the vintage's own document is served
 * separately. Clicking the first row of the all-results list should fetch the vintage, store it,
 * and then start VintageDetailsActivity with its id.
 */
package app.ui.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.soltator.CoreApplication;
import com.soltator.activities.SearchWineActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.fragments.SearchAllSoltatorFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pj.DaoSession;
import testutil.Backend;
import testutil.MainLooper;

/** Opening a search result not stored here: its details are fetched and kept, then its page opens. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultCallbacksTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void aResultNotStoredIsFetchedThenOpened() throws Exception {
        String vintage = "{\"id\":3000,\"wine_id\":300,\"year\":\"2016\",\"wine\":{\"id\":300,\"name\":\"Chianti Classico\",\"winery\":{\"id\":3,\"name\":\"Fattoria Sole\"}}}";
        // The match embeds the vintage JSON, and the same JSON is also posted as the vintage's own
        // document, so the fetch after the click finds it.
        backend.post("admin/documents/explore", "{\"market\":{\"currency\":\"EUR\"},\"matches\":[{\"vintage\":" + vintage + "}]}");
        backend.post("admin/documents/vintages/3000", vintage);
        // The Initial_query extra starts the search as the activity opens, so the list fills
        // without typing.
        Intent intent = new Intent(CoreApplication.instance, SearchWineActivity.class).putExtra("Initial_query", "chianti");
        SearchWineActivity activity = Robolectric.buildActivity(SearchWineActivity.class, intent).setup().get();
        // The pager adapter is not ready right after setup, so the test waits for it before taking
        // its first fragment, the all-results tab.
        SearchAllSoltatorFragment all = (SearchAllSoltatorFragment) MainLooper.idleUntil(() -> activity.pagerAdapter).fragments.get(0);

        // Rows appear only after the search response is handled, so the looper is idled until the
        // list has a child to click.
        MainLooper.idleUntil(() -> all.wineList.getChildCount() > 0);
        all.wineList.getChildAt(0).performClick();

        // The details screen starts only after the fetch completes, so the looper is idled until
        // an intent appears.
        Intent opened = MainLooper.idleUntil(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(VintageDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3000L, opened.getLongExtra("VINTAGE_ID", 0));
        // The vintage is now in the local database, showing that the fetched details were kept and
        // not just passed to the page.
        assertNotNull(DaoSession.getVintageDao().load(3000L));
    }
}
