/*
 * Opens the smart-order weight, smart-order tracking and tracking-overview screens from the
 * overflow menu. Each screen's single text view must list every stored band or analytics property
 * as a key: value line. openFromMenu returns that text, so each test only compares strings.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.SmartOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;
import java.util.Map;

import app.injection.AnalyticsParams;
import pj.DaoSession;
import soltator.web.app.R;

/** The overflow menu's smart-order and tracking screens show the stored bands and the sent properties. */
@RunWith(RobolectricTestRunner.class)
public class DebugOverviewScreensTest {
    private static String openFromMenu(int itemId, Class<? extends Activity> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onOptionsItemSelected(new RoboMenuItem(itemId));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(screen, next).setup().get();
        // Each screen's content must be a single TextView; the casts fail otherwise.
        return ((TextView) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    @Test
    public void smartOrderScreensListEveryBandWithItsWeightAndLastTap() {
        // Bands are read straight from the store. The not-empty check keeps the loop from passing
        // with nothing to compare.
        List<SmartOrder> bands = DaoSession.getSmartOrderDao().loadAll();
        assertFalse(bands.isEmpty());
        String weights = openFromMenu(R.id.action_smart_order_weight, SmartOrderWeightActivity.class);
        String taps = openFromMenu(R.id.action_smart_order_tracking, SmartOrderTrackingActivity.class);
        for (SmartOrder band : bands) {
            // Both screens use type: value lines, one with the weight and one with the last
            // interaction date.
            assertTrue(weights.contains(band.getType() + ": " + band.getWeight()));
            assertTrue(taps.contains(band.getType() + ": " + band.getInteractionDate()));
        }
    }

    @Test
    public void trackingOverviewShowsTheSentProperties() {
        // A known property makes the loop check at least one entry. The finally removes it because
        // the map is static and would leak into later tests.
        AnalyticsParams.properties.put("Retake", "false");
        try {
            String text = openFromMenu(R.id.action_tracking_overview, TrackingOverviewActivity.class);
            for (Map.Entry<String, String> property : AnalyticsParams.properties.entrySet()) {
                assertTrue(text.contains(property.getKey() + ": " + property.getValue()));
            }
        } finally {
            AnalyticsParams.properties.remove("Retake");
        }
    }
}
