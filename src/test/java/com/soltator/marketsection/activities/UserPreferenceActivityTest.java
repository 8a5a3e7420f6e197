/*
 * Opens the taste profile for a stored user id on the style kind and taps the region, grape and
 * style chips in turn. After each tap the add button's text must match that chip's kind, so the
 * label follows the last tapped chip rather than the kind the screen was opened with.
 */
package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.marketsection.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The taste profile's chips: each one names what its add button adds. */
@RunWith(RobolectricTestRunner.class)
public class UserPreferenceActivityTest {
    @Test
    public void theAddButtonNamesTheTappedChipsKind() {
        // commit writes the user id synchronously, so it is in place before the activity reads it.
        CoreApplication.instance.getPreferences().edit().putLong("userId", 52L).commit();
        // The screen starts on styles, so the final tap on styles also checks that coming back to
        // the starting kind restores its label.
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), UserPreferenceActivity.class).putExtra("object_type", ObjectTypeId.STYLE);
        UserPreferenceActivity profile = Robolectric.buildActivity(UserPreferenceActivity.class, start).setup().get();
        // Runs work posted during setup before the chips are tapped.
        ShadowLooper.idleMainLooper();

        // Regions first, then grapes, then styles: each tap must change the label away from the
        // previous kind.
        profile.findViewById(R.id.regions).performClick();
        assertEquals(profile.getString(R.string.add_a_region), ((TextView) profile.binding.addButton).getText().toString());
        profile.findViewById(R.id.grapes).performClick();
        assertEquals(profile.getString(R.string.add_a_grape), ((TextView) profile.binding.addButton).getText().toString());
        profile.findViewById(R.id.styles).performClick();
        assertEquals(profile.getString(R.string.add_a_style), ((TextView) profile.binding.addButton).getText().toString());
    }
}
