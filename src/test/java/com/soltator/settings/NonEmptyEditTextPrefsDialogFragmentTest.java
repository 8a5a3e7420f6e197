/*
 * Edits the alias preference in settings through its dialog twice: once with a new name and once
 * with blanks. The helper clicks the preference, finds the dialog fragment under the preference
 * library's dialog tag, types into its edit text and taps the positive button. A value of spaces
 * only counts as empty, so the stored text stays the earlier name.
 */
package com.soltator.settings;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.EditTextPreference;

import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import soltator.web.app.R;

/** The user name in settings: its dialog saves a new name and refuses an empty one. */
@RunWith(RobolectricTestRunner.class)
public class NonEmptyEditTextPrefsDialogFragmentTest {
    @Test
    public void aNewNameIsSavedAndAnEmptyOneIsNot() {
        // Seeds a starting alias so the preference already has a value when the screen reads it.
        CoreApplication.instance.getPreferences().edit().putString("pref_key_alias", "Ada").commit();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsBaseFragment settings = (SettingsBaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        EditTextPreference alias = settings.findPreference("pref_key_alias");

        type(settings, alias, "Grace");
        assertEquals("Grace", alias.getText());

        // Two spaces count as empty, so the earlier value stays.
        type(settings, alias, "  ");
        assertEquals("Grace", alias.getText());
    }

    private static void type(SettingsBaseFragment settings, EditTextPreference alias, String text) {
        alias.performClick();
        // The dialog fragment is shown through posted work, so the looper must run before it can
        // be found.
        ShadowLooper.idleMainLooper();
        // Looked up in the parent fragment manager, where the preference fragment adds its
        // dialogs.
        NonEmptyEditTextPrefsDialogFragment dialog = (NonEmptyEditTextPrefsDialogFragment) settings.getParentFragmentManager()
                .findFragmentByTag("android.support.v7.preference.PreferenceFragment.DIALOG");
        dialog.editText.setText(text);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the save run before the caller reads the text.
        ShadowLooper.idleMainLooper();
    }
}
