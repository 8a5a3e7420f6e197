/*
 * Covers the edits a signed-in member makes in settings, checking the results on the server, in
 * shared preferences and in the fragment manager. Most checks wait through the main looper,
 * because notification entries, account updates, the user sync and the rating dialogs appear only
 * after posted or background work. The helpers at the bottom build the settings screen with no
 * intent and fetch its fragment by container id; get wraps the backend's GET so it can be called
 * inside a waiting lambda.
 */
package com.soltator.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SeekBarPreference;
import androidx.preference.SwitchPreferenceCompat;

import com.soltator.retrofit.ApiClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Locale;

import soltator.web.app.R;
import testutil.Backend;
import testutil.MainLooper;

/** A signed-in member edits settings: names reach the account, switches, countries, dark mode, language. */
@RunWith(RobolectricTestRunner.class)
public class SettingsEditsTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void namesReachTheAccountAndTheNotificationSwitchesAndCountriesShow() throws Exception {
        backend.signUp("names@example.com", "s3cret");
        long id = backend.signIn("names@example.com", "s3cret").getId();
        // Seeds one notification setting for the new user through an admin path; its group 3 and
        // type 7 show up in the preference key checked below.
        backend.post("admin/documents/users/" + id + "/notification_settings", "[{\"id\": 1, \"group_id\": 3, \"type_id\": 7,"
                + " \"group\": {\"id\": 3, \"name\": \"Friends\"}, \"description\": \"New follower\", \"display_device_checkbox\": true}]");
        SettingsBaseFragment settings = settings(open());

        PreferenceCategory notifications = settings.findPreference("pref_key_notifications");
        // The category fills from the server after the screen opens, so the test waits for its
        // single entry.
        MainLooper.idleUntil(() -> notifications.getPreferenceCount() == 1);
        // The key is built from the seeded group id 3 and type id 7, followed by the
        // push-notification suffix.
        assertTrue(settings.findPreference("pref_key_prefix_notification_group_id_3_pref_key_prefix_notification_type_id_7_push_notification") != null);
        // The country list must offer "se"; findIndexOfValue gives -1 when a value is missing.
        assertTrue(((ListPreference) settings.findPreference("pref_key_country")).findIndexOfValue("se") >= 0);

        ((EditTextPreference) settings.findPreference("pref_key_first_name")).setText("Ada");
        ((EditTextPreference) settings.findPreference("pref_key_last_name")).setText("Lovelace");
        // The access token in the query authorizes the read of the account.
        String me = "users/me?access_token=" + ApiClient.session.getAccessToken();
        // Waits until the account on the server holds both names, since they are sent only after
        // the preference changes.
        MainLooper.idleUntil(() -> get(me).contains("\"first_name\":\"Ada\"") && get(me).contains("\"last_name\":\"Lovelace\""));
    }

    @Test
    public void openingSettingsQueuesTheUserSyncThatStoresTheAccountsAlias() throws Exception {
        backend.signUp("sync@example.com", "s3cret");
        backend.signIn("sync@example.com", "s3cret");
        // With the alias removed, only the sync can put it back.
        com.soltator.CoreApplication.instance.getPreferences().edit().remove("pref_key_alias").commit();
        // Clearing the job id lets the test see that opening settings queues a new sync job.
        jobs.SyncUserJob.activeJobId = null;
        open();

        // The alias comes back from the server account once the queued sync runs.
        MainLooper.idleUntil(() -> "Ada".equals(com.soltator.CoreApplication.instance.getPreferences().getString("pref_key_alias", null)));
        assertTrue(jobs.SyncUserJob.activeJobId != null);
    }

    @Test
    public void switchingSavePhotoOnCachesTheLabelImagesAgain() {
        // Marks the label images as cached before the switch is turned on.
        com.soltator.CoreApplication.instance.getPrefs().edit().putBoolean("prefs_images_cached", true).commit();
        SettingsBaseFragment settings = settings(open());

        ((androidx.preference.SwitchPreferenceCompat) settings.findPreference("save_photo")).setChecked(true);
        // Runs the work posted by the switch change before the flag is checked.
        shadowOf(Looper.getMainLooper()).idle();

        // The flag is removed rather than set to false, so the images are cached again.
        assertTrue(!com.soltator.CoreApplication.instance.getPrefs().contains("prefs_images_cached"));
    }

    @Test
    public void darkModeIsAppliedOnTheOpenScreen() {
        SettingsActivity activity = open();
        SettingsBaseFragment settings = settings(activity);

        ((ListPreference) settings.findPreference("pref_key_dark_mode")).setValue("2");
        // Moves simulated time forward 100 ms so delayed work from the change runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // With value "2" the default night mode becomes MODE_NIGHT_YES.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The same fragment instance, still added: dark mode is applied without rebuilding the
        // screen.
        assertSame(settings, settings(activity));
        assertTrue(settings.isAdded());
        // The app's restart that follows ends the process; a test can't run it.
        settings.uiHandler.removeCallbacksAndMessages(null);
    }

    @Test
    public void aNewLanguageIsAppliedBeforeTheScreenIsRebuilt() {
        // The test changes the JVM's default locale, so the old one is saved here and restored in
        // finally for later tests.
        Locale before = Locale.getDefault();
        try {
            SettingsActivity activity = open();
            SettingsBaseFragment settings = settings(activity);
            ((ListPreference) settings.findPreference("localeCode")).setValue("de");
            shadowOf(Looper.getMainLooper()).idle();

            // After one looper run the default locale already reads "de", before any rebuild of
            // the screen.
            assertEquals("de", Locale.getDefault().getLanguage());
        } finally {
            Locale.setDefault(before);
        }
    }

    /**
     * Turns an IOException into a test failure and a null answer into an empty string, so callers
     * can use contains inside waiting lambdas.
     */
    private String get(String path) {
        try {
            String answer = backend.get(path);
            return answer == null ? "" : answer;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aRecommendationScoreAsksToRateTheAppOrHowToImprove() {
        SettingsActivity activity = open();
        SettingsBaseFragment settings = settings(activity);
        SwitchPreferenceCompat send = settings.findPreference("pref_show_popup");

        ((SeekBarPreference) settings.findPreference("pref_net_promoter_score")).setValue(9);
        // A score of 9 with the switch on leads to the rating dialog.
        send.setChecked(true);
        // Waits until the fragment tagged ShareRatingDialog has been added.
        MainLooper.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("ShareRatingDialog"));
        ((SeekBarPreference) settings.findPreference("pref_net_promoter_score")).setValue(7);
        // Turned off first so that turning it on again changes the stored value.
        send.setChecked(false);
        send.setChecked(true);
        // A score of 7 leads to the how-to-improve dialog instead.
        MainLooper.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("HowToImproveDialog"));
    }

    /**
     * Builds settings directly, with no home screen and no intent extras.
     */
    private static SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * The settings fragment sits in the settings_container view.
     */
    private static SettingsBaseFragment settings(SettingsActivity activity) {
        return (SettingsBaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }
}
