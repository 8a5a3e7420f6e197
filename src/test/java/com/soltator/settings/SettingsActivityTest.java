/*
 * Checks which settings entries a signed-in member and a guest see, opening settings as a user
 * would, from the home screen's overflow menu. The member test signs in through the backend rule
 * and loads the result into the user session; the guest test signs no one in. The country is kept
 * in preferences, and the state entry's visibility follows a write to it made while the screen is
 * open.
 */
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

/** The settings screen: what a member and a guest see; the state list only for the US; change password knows the member's e-mail. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @org.junit.Rule
    public final testutil.Backend backend = new testutil.Backend();

    @Test
    public void aMemberEditsTheProfileAndGetsTheStateListOnlyForTheUs() throws Exception {
        backend.signUp("settings@example.com", "secret1");
        // The signed-in backend user is loaded into the session, so the screen sees a member.
        session.UserSession.fromBackend(backend.signIn("settings@example.com", "secret1"));
        // Written before the screen opens, so the state entry must start hidden for a country
        // other than the US.
        CoreApplication.instance.getPreferences().edit().putString("pref_key_country", "se").commit();
        SettingsBaseFragment settings = open();

        assertTrue(settings.findPreference("pref_key_first_name").isVisible());
        assertTrue(settings.findPreference("pref_signout").isVisible());
        assertFalse(settings.findPreference("pref_contact").isVisible());
        // The contact entry and the state entry are hidden for this member in Sweden.
        assertFalse(settings.findPreference("pref_key_state").isVisible());

        // The write happens while the screen is open; the state entry shows without reopening, so
        // the screen reacts to the preference change itself.
        CoreApplication.instance.getPreferences().edit().putString("pref_key_country", "us").commit();
        assertTrue(settings.findPreference("pref_key_state").isVisible());

        settings.findPreference("pref_change_password").performClick();
        android.content.Intent next = org.robolectric.Shadows.shadowOf(settings.getActivity()).getNextStartedActivity();
        assertEquals(com.soltator.activities.ChangePasswordActivity.class.getName(), next.getComponent().getClassName());
        // Change password receives the member's sign-up e-mail as an extra.
        assertEquals("settings@example.com", next.getStringExtra("user email"));
    }

    @Test
    public void aGuestSeesOnlyTheContactEntryOfTheProfilePart() {
        // No sign-in here, and the profile flag is set to false before the screen opens.
        CoreApplication.instance.getPreferences().edit().putBoolean("profile_modified", false).commit();
        SettingsBaseFragment settings = open();

        assertTrue(settings.findPreference("pref_contact").isVisible());
        assertFalse(settings.findPreference("pref_key_first_name").isVisible());
        assertFalse(settings.findPreference("pref_signout").isVisible());
    }

    /** From the home screen's overflow menu. */
    private static SettingsBaseFragment open() {
        com.soltator.activities.MainActivity main = Robolectric.buildActivity(com.soltator.activities.MainActivity.class).setup().get();
        // Runs work posted during the home screen's setup before its menu is used.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // performIdentifierAction returns true only when an item with that id performed its
        // action.
        assertTrue(main.binding.toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0));
        android.content.Intent next = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        // The started intent is replayed to build settings, since Robolectric does not launch it.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        return (SettingsBaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }
}
