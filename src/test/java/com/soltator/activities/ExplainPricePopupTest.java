/*
 * Builds each of the two price explainer popups in turn, taps the view with id root and expects
 * the activity to finish. The simple class name is the assertion message, so a failure names the
 * popup that stayed open.
 */
package com.soltator.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import soltator.web.app.R;


/** The market and user price explainers close with a tap anywhere on them. */
@RunWith(RobolectricTestRunner.class)
public class ExplainPricePopupTest {
    @Test
    public void aTapClosesEitherExplainer() {
        for (Class<? extends Activity> popup : java.util.Arrays.asList(ExplainMarketPricePopupActivity.class, ExplainUserPricePopupActivity.class)) {
            Activity activity = Robolectric.buildActivity(popup).setup().get();
            // Checked before the tap, so a popup that finishes on its own cannot pass the tap
            // check.
            assertFalse(activity.isFinishing());
            activity.findViewById(R.id.root).performClick();
            assertTrue(popup.getSimpleName(), activity.isFinishing());
        }
    }
}
