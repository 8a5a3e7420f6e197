/*
 * Builds the signals screen with a vintage, wine, band type and band id, then taps the positive
 * button. It checks that the screen finishes and that the signal store holds a positive wine
 * signal keyed by the band id.
 */
package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.soltator.jsonModels.SignalType;
import com.soltator.marketsection.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.taltavo.SignalStore;

/** "More like this" on a band's wine sends a positive signal and closes. */
@RunWith(RobolectricTestRunner.class)
public class SignalsActivityTest {
    @Test
    public void moreLikeThisStoresAPositiveSignalForTheBand() {
        // band_id is the key under which the signal is read back from the store below.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SignalsActivity.class)
                .putExtra("VINTAGE_ID", 301L).putExtra("wine_id", 30L).putExtra("BAND_TYPE", "top").putExtra("band_id", "band-7");
        SignalsActivity activity = Robolectric.buildActivity(SignalsActivity.class, intent).setup().get();

        // Both checks follow the click with no looper idling, so storing the signal and finishing
        // happen during the click itself.
        activity.findViewById(R.id.signal_positive).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(SignalType.Name.UWP_WINE_POS, SignalStore.getInstance().signals.get("band-7"));
    }
}
