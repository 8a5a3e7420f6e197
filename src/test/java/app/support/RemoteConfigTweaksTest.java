/*
 * Saves a map of string overrides into the RemoteConfigTweaks singleton. It then reads flags back
 * through the int, long and string getters and through the stored override map.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Feature flags: a local override wins, a bad numeric override is dropped, a missing flag reads as 0 or "". */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTweaksTest {
    @Test
    public void overridesWinAndABadNumberIsDropped() {
        RemoteConfigTweaks tweaks = RemoteConfigTweaks.getInstance();
        Map<String, String> overrides = new HashMap<>();
        overrides.put("referral_percent_friend", "15");
        // "lots" cannot parse as a number, so this is the entry expected to be dropped when saved.
        overrides.put("referral_percent_advocate", "lots");
        tweaks.saveOverrides(overrides);

        assertEquals(15, tweaks.getIntTweak(FeatureFlag.referral_percent_friend));
        assertEquals("15", tweaks.getStringTweak(FeatureFlag.referral_percent_friend));
        // A dropped numeric override reads as 0 through getLongTweak, the same as a flag with no
        // value.
        assertEquals(0, tweaks.getLongTweak(FeatureFlag.referral_percent_advocate));
        // The check is on the saved map itself: the bad entry is gone from storage, not just
        // ignored when read.
        assertFalse(tweaks.loadOverrides().containsKey("referral_percent_advocate"));
        assertTrue(tweaks.loadOverrides().containsKey("referral_percent_friend"));
        // shop_markets was never overridden, so it falls back to the empty string.
        assertEquals("", tweaks.getStringTweak(FeatureFlag.shop_markets));
    }
}
