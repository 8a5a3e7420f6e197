package com.soltator.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import soltator.web.app.R;

/** The settings screen: what a member and a guest see; the state list only for the US. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Test
    public void aMemberEditsTheProfileAndGetsTheStateListOnlyForTheUs() {
        CoreApplication.instance.getPreferences().edit().putString("pref_key_country", "se").commit();
        SettingsBaseFragment settings = open();

        assertTrue(settings.findPreference("pref_key_first_name").isVisible());
        assertTrue(settings.findPreference("pref_signout").isVisible());
        assertFalse(settings.findPreference("pref_contact").isVisible());
        assertFalse(settings.findPreference("pref_key_state").isVisible());

        CoreApplication.instance.getPreferences().edit().putString("pref_key_country", "us").commit();
        assertTrue(settings.findPreference("pref_key_state").isVisible());

        settings.findPreference("pref_change_password").performClick();
        android.content.Intent next = org.robolectric.Shadows.shadowOf(settings.getActivity()).getNextStartedActivity();
        assertEquals(com.soltator.activities.ChangePasswordActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aGuestSeesOnlyTheContactEntryOfTheProfilePart() {
        CoreApplication.instance.getPreferences().edit().putBoolean("profile_modified", false).commit();
        SettingsBaseFragment settings = open();

        assertTrue(settings.findPreference("pref_contact").isVisible());
        assertFalse(settings.findPreference("pref_key_first_name").isVisible());
        assertFalse(settings.findPreference("pref_signout").isVisible());
    }

    /** From the home screen's overflow menu. */
    private static SettingsBaseFragment open() {
        com.soltator.activities.MainActivity main = Robolectric.buildActivity(com.soltator.activities.MainActivity.class).setup().get();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.binding.toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0));
        android.content.Intent next = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        return (SettingsBaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }
}
