/*
 * Feeds the test backend a list of market editorials at path version 4 for country "se" and sets
 * the user's country preference to the same code. It loads the editorial through an
 * EventDispatcher into an EditorialPresenter, then waits on the main looper for the presenter's
 * editorial value.
 */
package app.taltavo;

import static org.junit.Assert.assertEquals;

import com.soltator.CoreApplication;
import com.soltator.restmanager.jsonModels.MarketEditorial;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.editorial.EditorialPresenter;
import app.tasks.EventDispatcher;
import testutil.Backend;
import testutil.MainLooper;

/** The market editorial of the user's country, read from the remote database that the backend feeds. */
@RunWith(RobolectricTestRunner.class)
public class EditorialRepositoryTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void theCountrysFirstArticleIsShown() throws Exception {
        // Id 3 is a video and id 8 is a later article, so only choosing the first article gives 5.
        backend.post("admin/documents/realtime/market_editorial/versions/4/se",
                "[{\"id\":3,\"type\":\"video\"},{\"id\":5,\"type\":\"article\",\"image\":{\"low_res\":\"" + backend.baseUrl() + "images/5.jpg\"}},{\"id\":8,\"type\":\"article\"}]");
        // commit() writes the country synchronously, so the repository sees "se" as soon as
        // loading starts.
        CoreApplication.instance.getPreferences().edit().putString("pref_key_country", "se").commit();
        EditorialPresenter presenter = new EditorialPresenter();

        new EditorialRepository().loadEditorial(new EventDispatcher(presenter));

        // The load completes asynchronously, so the looper is idled until the presenter's
        // editorial has a value.
        MarketEditorial editorial = MainLooper.idleUntil(presenter.editorial::getValue);
        assertEquals(5L, editorial.id);
    }
}
