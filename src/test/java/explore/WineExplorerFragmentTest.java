/*
 * Starts MainActivity with the extra "show_tab" set to 2 and finds the WineExplorerFragment among
 * the activity's fragments. It clicks the fragment's root view and checks the intent of the next
 * started activity: it names SearchWineActivity and carries "from" = "WineExplorerFragment".
 */
package explore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The home screen's search tab: its bar opens the wine search. */
@RunWith(RobolectricTestRunner.class)
public class WineExplorerFragmentTest {
    @Test
    public void theSearchBarOpensTheWineSearch() {
        Intent intent = new Intent(CoreApplication.instance, MainActivity.class).putExtra("show_tab", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // findFirst().get() throws if the tab did not add a WineExplorerFragment, so the test
        // fails here in that case.
        WineExplorerFragment explorer = (WineExplorerFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof WineExplorerFragment).findFirst().get();

        // The click goes to the fragment's root view; requireView throws if the fragment has no
        // view yet.
        explorer.requireView().performClick();

        // Robolectric records the started intent instead of launching it. If nothing was started
        // the answer is null, and the next line fails on it.
        Intent search = shadowOf(main).getNextStartedActivity();
        // The class is compared by name as a string, so the test needs no reference to
        // SearchWineActivity.
        assertEquals("com.soltator.activities.SearchWineActivity", search.getComponent().getClassName());
        assertEquals("WineExplorerFragment", search.getStringExtra("from"));
    }
}
