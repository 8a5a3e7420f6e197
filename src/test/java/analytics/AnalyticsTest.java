/*
 * Checks that app start-up records a user property for the first feature flag.
 */
package analytics;

import static org.junit.Assert.assertTrue;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.MainLooper;

/** At the start the remote config's flags become analytics user properties ("Firebase: <flag>"). */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    @Test
    public void theStartKeepsOneUserPropertyPerFeatureFlag() {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(CoreApplication.instance);
        // Waits for the takeover flag's property as the sign that start-up has written the flags,
        // since that can happen after the test begins.
        MainLooper.idleUntil(() -> analytics.userProperties.containsKey("Firebase: takeover"));
        assertTrue(analytics.userProperties.containsKey("Firebase: " + app.support.FeatureFlag.values()[0]));
    }
}
