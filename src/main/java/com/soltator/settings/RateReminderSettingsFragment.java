/*
 * Builds the rating-reminder screen in code. Each RatingReminderTiming becomes a checkbox, and a
 * box is checked when its ordinal matches the int stored in the "wine_list" preferences file. A
 * click stores that ordinal and rechecks every box so only the chosen one stays checked.
 */
package com.soltator.settings;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import preferences.BasePreferenceFragment;

/**
 * The rating-reminder sub-screen: one choice per RatingReminderTiming, stored by ordinal under
 * "pref_key_rating_reminder".
 */
public class RateReminderSettingsFragment extends BasePreferenceFragment {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        PreferenceManager manager = getPreferenceManager();
        // This must run before getSharedPreferences, so the read below and the click handler's
        // writes both use the "wine_list" file and not the default one.
        manager.setSharedPreferencesName("wine_list");
        SharedPreferences preferences = manager.getSharedPreferences();
        // With nothing stored yet, TWENTYFOUR_HOURS is treated as selected.
        int selected = preferences.getInt("pref_key_rating_reminder", RatingReminderTiming.TWENTYFOUR_HOURS.ordinal());
        PreferenceScreen screen = manager.createPreferenceScreen(requireContext());
        for (RatingReminderTiming timing : RatingReminderTiming.values()) {
            CheckBoxPreference choice = new CheckBoxPreference(requireContext());
            // Not persistent, so the framework saves no checkbox state under its own key; the
            // stored ordinal is the only saved state.
            choice.setPersistent(false);
            choice.setTitle(timing.summaryRes);
            choice.setChecked(timing.ordinal() == selected);
            choice.setOnPreferenceClickListener(preference -> {
                preferences.edit().putInt("pref_key_rating_reminder", timing.ordinal()).apply();
                // Index i matches the ordinal because boxes are added in values() order; clicking
                // ordinal 0 checks box 0 and unchecks the rest.
                for (int i = 0; i < screen.getPreferenceCount(); i++) {
                    ((CheckBoxPreference) screen.getPreference(i)).setChecked(i == timing.ordinal());
                }
                return true;
            });
            screen.addPreference(choice);
        }
        setPreferenceScreen(screen);
    }
}
