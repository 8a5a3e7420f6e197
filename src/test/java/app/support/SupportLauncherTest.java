/*
 * Uses a FollowersActivity as the host screen, with the test Backend rule in place. It checks the
 * view intents that open help, started either from the screen's FAQ & Help menu item or directly
 * through SupportLauncher by article number. Each test reads the activity's started-intent queue
 * after idling the main looper.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.soltator.activities.FollowersActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import soltator.web.app.R;
import testutil.Backend;

/** Help: the help centre from a screen's "FAQ & Help" menu, and help articles by number. */
@RunWith(RobolectricTestRunner.class)
public class SupportLauncherTest {
    @Rule
    public final Backend backend = new Backend();

    /**
     * Each test builds and fully sets up its own activity, so started intents from one test never
     * reach another test's queue.
     */
    private static FollowersActivity screen() throws Exception {
        return Robolectric.buildActivity(FollowersActivity.class).setup().get();
    }

    @Test
    public void faqAndHelpOpensTheHelpCentre() throws Exception {
        FollowersActivity activity = screen();
        shadowOf(activity).clickMenuItem(R.id.action_faq_help);
        // The looper is idled so any work posted by the menu click has run before the started
        // intent is read.
        ShadowLooper.idleMainLooper();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://helpcenter.example/support", page.getDataString());
    }

    @Test
    public void anArticleOpensByItsNumberAndNoNumberOpensNothing() throws Exception {
        FollowersActivity activity = screen();
        // The calls for 5 and 0 run back to back. Only 5 should add an intent, and it should open
        // the article page ending in that number.
        SupportLauncher.showHelpPageById(activity, 5);
        SupportLauncher.showHelpPageById(activity, 0);
        ShadowLooper.idleMainLooper();
        assertEquals("https://helpcenter.example/articles/5", shadowOf(activity).getNextStartedActivity().getDataString());
        // getNextStartedActivity takes intents off the queue in order. The second read is null
        // because the call with 0 started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
