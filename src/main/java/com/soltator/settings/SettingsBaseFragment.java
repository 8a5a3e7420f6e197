/*
 * Builds the settings screen from R.xml.settings inside the "wine_list" preferences file and keeps
 * its rows in step with the stored values. When "profile_modified" is stored as false, only the
 * contact row is shown; otherwise, including when the key is absent, the profile rows, sign-out
 * and visibility controls appear. The list entries for states, locales and countries are filled in
 * code. Four change listeners are registered in onCreatePreferences and removed in onDestroy or on
 * a SocialLoginManager event. onAttach must run before onCreatePreferences so that
 * appPreferencesListener exists. EventBus events are received only between onStart and onStop.
 */
package com.soltator.settings;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import tracking.TrackedActivity;

import analytics.Analytics;

import events.RefreshEvent;

import com.soltator.CoreApplication;
import com.soltator.camera.ImportProfilePictureActivity;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.dialogfragments.HowToImproveDialogFragment;
import com.soltator.dialogfragments.ShareRatingDialogFragment;
import com.soltator.jsonModels.UserRole;
import com.soltator.retrofit.ApiClient;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.UpdateUserBackgroundImageWorker;

import config.AppSettings;

import pj.DaoSession;

import events.BackgroundImageDeletedEvent;
import events.SettingsRefreshEvent;
import events.SocialLoginManager;
import events.SyncStatusEvent;

import helpers.AppPrefsEditor;
import app.callbacks3.AppUtils;
import app.callbacks3.JsonMapper;
import helpers.ScrollToAnchorRunnable;
import app.callbacks3.SwitchObserver;

import java.io.Serializable;
import java.text.Collator;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import locale.LocaleHelper;

import market.MarketManager;

import org.greenrobot.eventbus.ThreadMode;

import preferences.AppPreferencesListener;
import preferences.BasePreferenceFragment;
import app.ui.settings.DeleteBackgroundClickListener;
import app.ui.settings.MultiClickListener;
import preferences.PreferenceWatcher;
import app.ui.settings.SettingsLinkClickListener;

import sync.UserSyncThread;
import app.jobs.JobStatusThread;

import app.checkout.dispatch.ActionRunnable;

import app.support.AppLog;
import app.support.CartFeatures;
import util.ServiceLocator;

import app.viewmodels.NotificationsViewModel;

import soltator.web.app.R;

import web.TermsLinkHelper;

/**
 * Serves as its own callback fragment (see getCallbackFragment), so nested preference screens and
 * preference dialogs are routed to the two callback methods here.
 */
public class SettingsBaseFragment extends BasePreferenceFragment implements PreferenceFragmentCompat.OnPreferenceDisplayDialogCallback, PreferenceFragmentCompat.OnPreferenceStartScreenCallback {
    /**
     * These are character limits passed to the edit dialogs. Names share the short limit, so the
     * alias, first name and last name are capped at 50 and the bio and website at 100.
     */
    public static final Integer SHORT_TEXT_LIMIT = 50;
    public static final Integer LONG_TEXT_LIMIT = 100;
    public static final Integer NAME_TEXT_LIMIT = SHORT_TEXT_LIMIT;

    public AppPreferencesListener appPreferencesListener;
    public PreferenceWatcher preferenceWatcher;

    /**
     * promptTimer and promptTask are paired. A TimerTask cannot be scheduled twice or after it is
     * cancelled, so the pref_show_popup branch swaps in a new task before it schedules one. The
     * Timer itself is cancelled only in onDestroy.
     */
    public Timer promptTimer = new Timer();
    public NetPromoterPromptTask promptTask = new NetPromoterPromptTask();
    /**
     * Bound to the main looper, so every Runnable posted here (the prompt, the anchor scroll, the
     * dark-mode action) runs on the UI thread.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Keys whose stored values profilePrefsListener copies back into their rows when they change
     * outside the row's own dialog.
     */
    public static final List<String> TEXT_PREFERENCE_KEYS = Arrays.asList(
            "pref_key_logo",
            "pref_key_first_name",
            "pref_key_last_name",
            "pref_key_bio",
            "pref_key_website",
            "pref_key_alias",
            "pref_key_country",
            "pref_key_state"
    );

    /**
     * Save user roles
     *
     * @param roles user-roles
     */
    public static void saveUserRoles(List<UserRole> roles) {
        // A null or empty list removes the key rather than storing an empty set. Roles whose id is
        // null are skipped, so a list holding only such roles stores an empty set.
        // onCreatePreferences reads the set back to pick the support row title.
        if (roles != null && !roles.isEmpty()) {
            Set<String> roleStrings = new HashSet<>();
            for (UserRole rl : roles) {
                if (rl.id != null)
                    roleStrings.add(rl.id.name());
            }
            CoreApplication.instance.getPreferences().edit().putStringSet("prefs_user_roles", roleStrings).apply();
        } else {
            CoreApplication.instance.getPreferences().edit().remove("prefs_user_roles").apply();
        }

    }

    /**
     * Only two kinds of nested screen are shown in place: the activity-visibility screen and any
     * screen whose key contains the notification-group prefix. The current root is kept in
     * subScreen before it is replaced.
     */
    @Override
    public boolean onPreferenceStartScreen(PreferenceFragmentCompat preferenceFragment, PreferenceScreen preferenceScreen) {
        if ("pref_key_activity_visibility_screen".equals(preferenceScreen.getKey())) {
            subScreen = getPreferenceScreen();
            getActivity().setTitle(R.string.privacy);
            setPreferenceScreen(preferenceScreen);
            getActivity().findViewById(R.id.sub_fragment).setVisibility(View.GONE);
            return true;
        } else if (preferenceScreen.getKey().contains("pref_key_prefix_notification_group_id_")) {
            subScreen = getPreferenceScreen();
            getActivity().setTitle(R.string.notification_settings);
            setPreferenceScreen(preferenceScreen);
            getActivity().findViewById(R.id.sub_fragment).setVisibility(View.GONE);
            return true;
        }
        // The sub_fragment container is hidden on every path, including the false return that
        // leaves the library's default handling.
        getActivity().findViewById(R.id.sub_fragment).setVisibility(View.GONE);
        return false;
    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        // Only SocialMediaDialogPreference gets the custom dialog. Every other type falls through
        // to the library's default dialog.
        SocialMediaDialogFragmentCompat dialogFragment = null;
        if (preference instanceof SocialMediaDialogPreference) {
            // When offline, a message is shown and the method returns without falling back to
            // super.onDisplayPreferenceDialog, so no dialog opens.
            if (!AppUtils.isOnline()) {
                AppLog.show(getActivity(), R.string.not_online_message);
                return;
            }
            dialogFragment = new SocialMediaDialogFragmentCompat();
            Bundle args = new Bundle(1);
            args.putString("key", preference.getKey());
            dialogFragment.setArguments(args);
        }
        if (dialogFragment != null) {
            // The target fragment lets the dialog reach back to this fragment and its preference,
            // which is named by the "key" argument.
            dialogFragment.setTargetFragment(this, 0);
            dialogFragment.show(getFragmentManager(), "android.support.v7.preference.PreferenceFragment.DIALOG");
        } else {
            super.onDisplayPreferenceDialog(preference);
        }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The file name must be set before getSharedPreferences, so every read, write and listener
        // in this class works on the same file.
        getPreferenceManager().setSharedPreferencesName("wine_list");
        SharedPreferences pl = getPreferenceManager().getSharedPreferences();
        // appPreferencesListener is created in onAttach, which runs before this method.
        pl.registerOnSharedPreferenceChangeListener(appPreferencesListener);
        // The default of true means a missing key counts as a profile (profileCreated false). Only
        // an explicitly stored false selects the contact-only layout.
        boolean profileCreated = !pl.getBoolean("profile_modified", true);
        preferenceWatcher = new PreferenceWatcher();
        pl.registerOnSharedPreferenceChangeListener(preferenceWatcher);

        // From here on, findPreference can return the rows declared in the XML. The casts below
        // assume each key is declared with the matching preference type.
        addPreferencesFromResource(R.xml.settings);

        // Both listeners call findPreference() with keys from R.xml.settings and cast the result, so they are
        // registered only after addPreferencesFromResource(R.xml.settings).
        pl.registerOnSharedPreferenceChangeListener(profilePrefsListener);
        pl.registerOnSharedPreferenceChangeListener(generalPrefsListener);

        if (profileCreated) {
            Preference profileLogin = findPreference("pref_contact");
            profileLogin.setVisible(true);
        } else {
            Preference profileBackground = findPreference("preference_profile_background");
            profileBackground.setVisible(true);
            // This field is set only in this branch. updateProfileBackground and the
            // background-deleted event do nothing while it is null.
            profileBackgroundPreference = (ProfileBackgroundPreference) findPreference("preference_profile_background");
            updateProfileBackground();

            Preference profileLogo = findPreference("pref_key_logo");
            profileLogo.setVisible(true);

            Preference profileFirstName = findPreference("pref_key_first_name");
            profileFirstName.setVisible(true);

            Preference profileLastName = findPreference("pref_key_last_name");
            profileLastName.setVisible(true);

            Preference profileAlias = findPreference("pref_key_alias");
            profileAlias.setVisible(true);

            Preference profileBio = findPreference("pref_key_bio");
            profileBio.setVisible(true);

            Preference profileWebsite = findPreference("pref_key_website");
            profileWebsite.setVisible(true);

            Preference signOut = findPreference("pref_signout");
            signOut.setVisible(true);
            findPreference("pref_change_password").setVisible(true);
            // The signed-in e-mail goes along, so a changed password is saved as that account's credential.
            if (session.UserSession.getCurrentUser() != null) findPreference("pref_change_password").getIntent().putExtra("user email", session.UserSession.getCurrentUser().getEmail());
        }

        // Entries and values are the same strings, so the stored state is the displayed name
        // itself.
        String[] stateEntries = getResources().getStringArray(R.array.us_states);

        CharSequence[] stateValues = new CharSequence[stateEntries.length];
        ListPreference stateList = (ListPreference) findPreference("pref_key_state");
        for (int i = 0; i < stateEntries.length; i++) {
            stateValues[i] = stateEntries[i];
        }
        stateList.setEntryValues(stateValues);
        stateList.setEntries(stateValues);

        // Entry i and value i come from the same map entry, so display names and locale codes stay
        // paired in the map's iteration order.
        Map<String, Integer> localeMap = LocaleHelper.LOCALES;
        CharSequence[] entries = new CharSequence[localeMap.size()];
        String[] entryValues = new String[localeMap.size()];

        int i = 0;
        for (Map.Entry<String, Integer> e : localeMap.entrySet()) {
            entries[i] = LocaleHelper.getDisplayName(getContext(), e.getKey());
            entryValues[i] = e.getKey();
            i++;
        }

        ListPreference localeCodePref = (ListPreference) findPreference("localeCode");
        localeCodePref.setEntries(entries);
        localeCodePref.setEntryValues(entryValues);


        // Create the country list
        List<Country> countries = DaoSession.getCountryDao().queryBuilder().list();
        // Before any country was fetched (a new install), every ISO country is offered.
        if (countries.isEmpty()) {
            for (String code : Locale.getISOCountries()) {
                Country known = new Country();
                // The codes are stored in lower case, which matches the "us" comparisons that
                // control the state row.
                known.setCode(code.toLowerCase(Locale.ROOT));
                countries.add(known);
            }
        }
        // This reads the saved locale value, not the entries just set. Any value missing from
        // SUPPORTED_LANGUAGES, null included, falls back to "en" for display names and sorting.
        String prefLanguage = ((ListPreference) findPreference("localeCode")).getValue();
        if (!ApiClient.SUPPORTED_LANGUAGES.contains(prefLanguage))
            prefLanguage = "en";

        Collator collator = Collator.getInstance(new Locale(prefLanguage));
        // Primary strength ignores case and accents when comparing. Two display names that differ
        // only in that way become one TreeMap key, and the country put last replaces the earlier
        // one.
        collator.setStrength(Collator.PRIMARY);
        Map<String, String> sortedMap = new TreeMap<String, String>(collator);

        for (int countryIndex = 0; countryIndex < countries.size(); countryIndex++) {
            Country country = countries.get(countryIndex);
            Locale locale = new Locale(prefLanguage, country.getCode());
            // The localized display name is the key and the country code is the value. The map
            // therefore sorts by the name the user reads, not by code.
            sortedMap.put(locale.getDisplayCountry(new Locale(prefLanguage)), country.getCode());
        }

        ListPreference countryList = (ListPreference) findPreference("pref_key_country");
        // keySet and values iterate in the same sorted order, so entry i still matches code i.
        countryList.setEntries(sortedMap.keySet().toArray(new String[sortedMap.size()]));
        countryList.setEntryValues(sortedMap.values().toArray(new String[sortedMap.size()]));

        // This runs after the entries are filled, so the ListPreference lookup finds the display
        // name for the stored code.
        bindPreferenceSummary(localeCodePref);

        if (!profileCreated) {
            bindPreferenceSummary(findPreference("pref_key_alias"));
            bindPreferenceSummary(findPreference("pref_key_first_name"));
            bindPreferenceSummary(findPreference("pref_key_last_name"));
            bindPreferenceSummary(findPreference("pref_key_bio"));
            bindPreferenceSummary(findPreference("pref_key_website"));
            Preference signOutButton = (Preference) findPreference("pref_signout");
            String userName = pl.getString("user_name", "");
            // The "signed in as" summary is set only for a non-empty name that does not end in the
            // guest suffix. Guests keep the XML summary.
            if (!userName.endsWith("@guest.example") && !TextUtils.isEmpty(userName))
                signOutButton.setSummary(getString(R.string.signed_in_as, pl.getString("user_name", "")));

            signOutButton.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference pPreference) {
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.SETTINGS_BUTTON_SIGN_OUT);
                    // Returning false lets the row's own click handling run after the analytics
                    // event is tracked.
                    return false;
                }
            });

            visibilityAllPreference = (CheckBoxPreference) findPreference("pref_key_activity_visibility_all");
            visibilityAuthorizedPreference = (CheckBoxPreference) findPreference("pref_key_activity_visibility_authorized");
            visibilityNonePreference = (CheckBoxPreference) findPreference("pref_key_activity_visibility_none");
            // This runs after the three fields are assigned, so the checkboxes start matching the
            // stored visibility.
            refreshActivityVisibility();
            Preference.OnPreferenceClickListener visibilityChangeListener = new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference pPreference) {
                    // Only checking a box does anything. That box clears the other two and stores
                    // its ordinal. Unchecking a box writes nothing, so the stored value stays as
                    // it was.
                    if (Boolean.valueOf(((CheckBoxPreference) pPreference).isChecked())) {
                        UserVisibility userVisibility = null;
                        if (pPreference == visibilityAllPreference) {
                            visibilityAuthorizedPreference.setChecked(false);
                            visibilityNonePreference.setChecked(false);
                            userVisibility = UserVisibility.all;
                        }
                        if (pPreference == visibilityAuthorizedPreference) {
                            visibilityAllPreference.setChecked(false);
                            visibilityNonePreference.setChecked(false);
                            userVisibility = UserVisibility.authorized;
                        }
                        if (pPreference == visibilityNonePreference) {
                            visibilityAllPreference.setChecked(false);
                            visibilityAuthorizedPreference.setChecked(false);
                            userVisibility = UserVisibility.none;
                        }
                        // The value is stored as the enum ordinal. profilePrefsListener then calls
                        // refreshActivityVisibility, which reads it back through
                        // UserVisibility.values(), so reordering the enum changes the meaning of
                        // stored values.
                        pl.edit().putInt("pref_key_activity_visibility", userVisibility.ordinal()).apply();
                    }
                    return true;
                }
            };
            visibilityAllPreference.setOnPreferenceClickListener(visibilityChangeListener);
            visibilityAuthorizedPreference.setOnPreferenceClickListener(visibilityChangeListener);
            visibilityNonePreference.setOnPreferenceClickListener(visibilityChangeListener);
        }
        refreshRatingReminderSummary();

        Preference deleteAccount = findPreference("pref_delete_account");
        deleteAccount.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference pPreference) {
                Analytics.getInstance().track(Analytics.AnalyticsEvent.SETTINGS_BUTTON_DELETE);
                return false;
            }
        });

        // The reminder screen is a separate fragment added into sub_fragment and put on the back
        // stack. The container is made visible here and hidden again by onPreferenceStartScreen.
        Preference onboardingGroup = findPreference("pref_key_rating_reminder_screen");
        onboardingGroup.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                getActivity().setTitle(R.string.rating_reminder);

                Analytics.getInstance().track(Analytics.AnalyticsEvent.SETTINGS_RATING_REMINDER_SHOW, "user taps on the Rating reminder cell in Settings");
                FragmentManager fragmentManager = getFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                RateReminderSettingsFragment fragment = new RateReminderSettingsFragment();
                transaction.add(R.id.sub_fragment, fragment, "pref_key_rating_reminder_screen");
                transaction.addToBackStack("pref_key_rating_reminder_screen");
                transaction.commit();

                getActivity().findViewById(R.id.sub_fragment).setVisibility(View.VISIBLE);
                return true;
            }
        });

        // Entries depend on CartFeatures. The country branch of generalPrefsListener calls this
        // again after the country changes.
        loadAppStartsInEntries();

        bindPreferenceSummary(findPreference("pref_key_country"));
        bindPreferenceSummary(findPreference("pref_key_state"));

        // The state row exists only for the US. For any other country, including none stored, it
        // is disabled, hidden and its summary cleared. generalPrefsListener repeats this on each
        // country change.
        Preference state = findPreference("pref_key_state");
        String country = getPreferenceManager().getSharedPreferences().getString("pref_key_country", null);
        if ("us".equals(country)) {
            state.setEnabled(true);
            state.setVisible(true);
        } else {
            state.setEnabled(false);
            state.setVisible(false);
            state.setSummary(null);
        }

        Preference prefContact = findPreference("pref_contact");
        // This row is shown only in the contact-only layout. The title switches to beta-tester
        // support when the stored role set holds BETA.
        if (prefContact != null) {
            final Set<String> roles = CoreApplication.instance.getPreferences().getStringSet("prefs_user_roles", null);
            if (roles != null && roles.contains(UserRole.Role.BETA.name())) {
                prefContact.setTitle(getString(R.string.beta_tester_support));
            } else {
                prefContact.setTitle(getString(R.string.contact_support));
            }

        }

        Preference termsOfUse = findPreference("pref_legal_terms_of_use");
        // Each legal row and the share row gets its own SettingsLinkClickListener, told apart by
        // the index from 0 to 5.
        termsOfUse.setOnPreferenceClickListener(new SettingsLinkClickListener(this, 0));

        Preference privacyPolicy = findPreference("pref_legal_privacy_policy");
        privacyPolicy.setOnPreferenceClickListener(new SettingsLinkClickListener(this, 1));

        Preference contentPolicy = findPreference("pref_legal_content_policy");
        contentPolicy.setOnPreferenceClickListener(new SettingsLinkClickListener(this, 2));

        Preference rankingPolicy = findPreference("pref_legal_ranking_policy");
        rankingPolicy.setOnPreferenceClickListener(new SettingsLinkClickListener(this, 3));

        Preference termsOfSale = findPreference("pref_legal_terms_of_sale");
        termsOfSale.setOnPreferenceClickListener(new SettingsLinkClickListener(this, 4));
        // Terms of sale is hidden while cart features are off. The country-change branch
        // re-evaluates this.
        if (!CartFeatures.isEnabled()) {
            termsOfSale.setVisible(false);
        }

        // The ranking policy row stays visible only when the API country code is "fr".
        if (!"fr".equals(ApiClient.getCountryCode()))
            rankingPolicy.setVisible(false);

        Preference darkModePref = (Preference) findPreference("pref_key_dark_mode");
        darkModePref.setVisible(true);

        Preference shareAppLink = (Preference) findPreference("pref_share_app");
        shareAppLink.setOnPreferenceClickListener(new SettingsLinkClickListener(this, 5));

    }

    /**
     * Sets an on preference change listener to the given preference
     * that updates it summary once the preference is changed.
     */
    public final void bindPreferenceSummary(Preference preference) {
        // The summary is updated right away from the stored string, so a stored non-string value
        // under this key would make getString throw.
        preference.setOnPreferenceChangeListener(summaryChangeListener);
        // Trigger the listener immediately with the preference's current value.
        summaryChangeListener.onPreferenceChange(preference, getPreferenceManager().getSharedPreferences().getString(preference.getKey(), ""));
    }

    /**
     * Returning true always lets the new value be saved. For a ListPreference holding "us",
     * findIndexOfValue gives that value's position and the summary shows the entry at that
     * position. A value not among the entry values gives -1 and a null summary.
     */
    public Preference.OnPreferenceChangeListener summaryChangeListener = new Preference.OnPreferenceChangeListener() {

        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {
            String stringValue = value.toString();

            if (preference instanceof ListPreference) {
                // For list preferences, look up the correct display value in
                // the preference's 'entries' list.
                ListPreference listPreference = (ListPreference) preference;
                int index = listPreference.findIndexOfValue(stringValue);

                // Set the summary to reflect the new value.
                preference.setSummary(
                        index >= 0
                                ? listPreference.getEntries()[index]
                                : null);
            } else {
                // For all other preferences, set the summary to the value's
                // simple string representation.
                preference.setSummary(stringValue);
            }
            return true;
        }
    };

    /**
     * A LogoPreference opens the image import activity instead of a dialog, or shows the offline
     * message. Returning true tells the library the display was handled either way.
     */
    @Override
    public boolean onPreferenceDisplayDialog(PreferenceFragmentCompat caller, Preference pref) {
        if (pref instanceof LogoPreference) {
            if (AppUtils.isOnline()) {
                Intent intent0 = new Intent(getActivity(), ImportProfilePictureActivity.class);
                startActivity(intent0);
            } else {
                AppLog.show(getActivity(), R.string.not_online_message);
            }
            return true;
        } else if (pref instanceof NonEmptyEditTextPreference) {
            Integer limit = null;

            if (pref.getKey().equalsIgnoreCase("pref_key_alias"))
                limit = SHORT_TEXT_LIMIT;
            else if (pref.getKey().equalsIgnoreCase("pref_key_first_name") || pref.getKey().equalsIgnoreCase("pref_key_last_name"))
                limit = NAME_TEXT_LIMIT;
            final SoltatorEditTextPrefsDialogFragment f = NonEmptyEditTextPrefsDialogFragment.newInstance(pref.getKey(), limit, false, false);
            f.setTargetFragment(this, 0);
            f.show(getFragmentManager(), "android.support.v7.preference.PreferenceFragment.DIALOG");
            return true;
        } else if (pref instanceof SoltatorEditTextPreference) {

            Integer limit = null;
            // The bio and website rows get the 100-character limit, and only the website is
            // flagged as a URL. Other keys of this type have no limit.
            if (pref.getKey().equalsIgnoreCase("pref_key_bio") || pref.getKey().equalsIgnoreCase("pref_key_website"))
                limit = LONG_TEXT_LIMIT;
            boolean isUrl = pref.getKey().equalsIgnoreCase("pref_key_website");
            final SoltatorEditTextPrefsDialogFragment f = SoltatorEditTextPrefsDialogFragment.newInstance(pref.getKey(), limit, true, isUrl);
            f.setTargetFragment(this, 0);
            f.show(getFragmentManager(), "android.support.v7.preference.PreferenceFragment.DIALOG");
            return true;
        }

        // Returning false for other types leaves the dialog to the library or to
        // onDisplayPreferenceDialog.
        return false;
    }

    public ProfileBackgroundPreference profileBackgroundPreference;

    /**
     * The button reads "add" when no background path is stored and "change" otherwise. The change
     * and delete click handlers are attached each time this runs.
     */
    public final void updateProfileBackground() {
        if (profileBackgroundPreference != null) {
            String path = CoreApplication.instance.getPreferences().getString("preference_profile_background", null);
            profileBackgroundPreference.buttonTextRes = TextUtils.isEmpty(path) ? R.string.add_background : R.string.change_background;
            MultiClickListener changeLinkClickListener = new MultiClickListener(this);
            profileBackgroundPreference.imagePath = path;
            profileBackgroundPreference.changeClickListener = changeLinkClickListener;
            profileBackgroundPreference.deleteClickListener = DeleteBackgroundClickListener.INSTANCE;
        }
    }

    /**
     * These fields stay null unless the profile branch of onCreatePreferences ran.
     * refreshActivityVisibility checks all three before using them.
     */
    public CheckBoxPreference visibilityNonePreference;
    public CheckBoxPreference visibilityAllPreference;
    public CheckBoxPreference visibilityAuthorizedPreference;

    /**
     * Updates the rating reminder summary from the saved preference
     */
    public void refreshRatingReminderSummary() {
        Preference group = findPreference("pref_key_rating_reminder_screen");
        // With no stored value, the 24-hour timing is used. A stored value must be a valid ordinal
        // of RatingReminderTiming, because it indexes values() directly.
        int ordinalValue = getPreferenceManager().getSharedPreferences().getInt("pref_key_rating_reminder", RatingReminderTiming.TWENTYFOUR_HOURS.ordinal());
        RatingReminderTiming reminderTiming = RatingReminderTiming.values()[ordinalValue];
        group.setSummary(reminderTiming.summaryRes);
    }

    public void refreshActivityVisibility() {
        // The default 0 selects the first UserVisibility constant. The stored int must be a valid
        // ordinal.
        int visibility = getPreferenceManager().getSharedPreferences().getInt("pref_key_activity_visibility", 0);
        UserVisibility userVisibility = UserVisibility.values()[visibility];
        Preference activityVisibilitySettingsScreen = findPreference("pref_key_activity_visibility_screen");
        activityVisibilitySettingsScreen.setVisible(true);
        // The checkbox fields are set only when the profile branch in onCreatePreferences ran. Otherwise only the
        // screen entry is updated, and it gets no summary.
        if (visibilityAllPreference != null && visibilityNonePreference != null && visibilityAuthorizedPreference != null) {
            // All three boxes are cleared first, so exactly one ends up checked for the stored
            // value.
            visibilityAllPreference.setChecked(false);
            visibilityNonePreference.setChecked(false);
            visibilityAuthorizedPreference.setChecked(false);
            switch (userVisibility) {
                case all:
                    activityVisibilitySettingsScreen.setSummary(getString(R.string.anyone));
                    visibilityAllPreference.setChecked(true);
                    break;
                case none:
                    activityVisibilitySettingsScreen.setSummary(getString(R.string.no_one));
                    visibilityNonePreference.setChecked(true);
                    break;
                case authorized:
                    activityVisibilitySettingsScreen.setSummary(getString(R.string.people_i_authorize));
                    visibilityAuthorizedPreference.setChecked(true);
                    break;
            }
        }
    }

    /**
     * Changes can arrive when the fragment is not added. The early return keeps findPreference and
     * getString from running then.
     */
    public SharedPreferences.OnSharedPreferenceChangeListener profilePrefsListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if (!SettingsBaseFragment.this.isAdded())
                return;
            if ("pref_key_activity_visibility".equals(key)) {
                refreshActivityVisibility();
            } else if ("pref_key_rating_reminder".equals(key)) {
                refreshRatingReminderSummary();
            } else if (TEXT_PREFERENCE_KEYS.contains(key)) {
                Preference pref = findPreference(key);
                if (pref instanceof EditTextPreference) {
                    ((EditTextPreference) pref).setText(sharedPreferences.getString(key, null));
                    if (!(pref instanceof LogoPreference)) {
                        pref.setSummary(sharedPreferences.getString(key, null));
                    }
                } else if (pref instanceof ListPreference) {
                    ((ListPreference) pref).setValue(sharedPreferences.getString(key, null));
                }
            } else if ("save_photo".equals(key)) {
                // Switched on, the label images are cached again (MyApplication's ClearImagesEvent).
                if (sharedPreferences.getBoolean("save_photo", false)) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new events.ClearImagesEvent());
                }
                // The permission request starts only when saving is on and write access is denied.
                // Request code 1 is matched in onRequestPermissionsResult, which switches saving
                // back off on denial.
                if (
                        sharedPreferences.getBoolean("save_photo", false)
                                && androidx.core.content.ContextCompat.checkSelfPermission(SettingsBaseFragment.this.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    boolean showInfoForKey = SettingsBaseFragment.this.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    SettingsBaseFragment.this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            } else if ("localeCode".equals(key)) {
                //Refresh cache each time the locale changes
                String localeStr = sharedPreferences.getString(key, "en");
                // "xx_YY" splits into language and country and goes to setLocale. A single part
                // such as "en" goes to setLanguage. The translation and localized-text tables are
                // then emptied.
                String[] splitLocale = localeStr.split("_");
                if (splitLocale.length == 2)
                    AppSettings.getInstance().setLocale(getActivity(), splitLocale[0], splitLocale[1]);
                else
                    AppSettings.getInstance().setLanguage(getActivity(), splitLocale[0]);

                DaoSession.getTranslationDao().deleteAll();
                DaoSession.getLocalizedTextDao().deleteAll();
            }

            // This runs for every key after the branches above. Any checkbox row is synced to its
            // stored boolean, and an IllegalArgumentException raised by the lookup is ignored.
            try {
                Preference preference = findPreference(key);
                if (preference instanceof CheckBoxPreference) {
                    ((CheckBoxPreference) preference).setChecked(sharedPreferences.getBoolean(key, false));
                }
            } catch (IllegalArgumentException ex) {
                // Ignore
            }
        }
    };

    public SharedPreferences.OnSharedPreferenceChangeListener generalPrefsListener = new RestartCallback();

    /**
     * Handles the keys whose change has effects beyond the row itself: the start screen, the
     * country, the rating popup and dark mode.
     */
    public class RestartCallback implements SharedPreferences.OnSharedPreferenceChangeListener {
        public final SettingsBaseFragment outer = SettingsBaseFragment.this;

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if ("pref_key_app_starts_in".equals(key)) {
                // The guide flag is turned off, and the old value is tracked before
                // "app_starts_in" is overwritten. Moving the copy above the tracking would log the
                // new value as the old one.
                AppPrefsEditor.putBoolean(sharedPreferences, "show_start_direct_guide", false);
                Serializable[] localVars = {"Old value:", sharedPreferences.getString("app_starts_in", ""), "New value", sharedPreferences.getString("pref_key_app_starts_in", "")};
                Analytics.getInstance().track(Analytics.AnalyticsEvent.SETTINGS_START_IN_CHANGE, localVars);
                sharedPreferences.edit().putString("app_starts_in", sharedPreferences.getString("pref_key_app_starts_in", null)).apply();
            } else if ("pref_key_country".equals(key)) {
                // A new country empties the region, market and merchant tables before the
                // dependent rows and the MarketManager are refreshed.
                DaoSession.getRegionDao().deleteAll();
                DaoSession.getMarketDao().deleteAll();
                DaoSession.getMerchantDao().deleteAll();

                // This mirrors the check in onCreatePreferences: the state list exists only for "us", and for other
                // countries its summary is cleared.
                Preference state = findPreference("pref_key_state");
                String country = sharedPreferences.getString("pref_key_country", null);
                if ("us".equals(country)) {
                    state.setEnabled(true);
                    state.setVisible(true);
                } else {
                    try {
                        state.setEnabled(false);
                        state.setVisible(false);
                        state.setSummary(null);
                    } catch (Exception ex) {
                        androidx.appcompat.widget.ExceptionLog.log("Exception: ", ex, "SettingsBaseFragment");
                    }
                }

                org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshEvent(5));
                loadAppStartsInEntries();

                // Despite the variable name, this is the terms-of-sale row. Its visibility follows
                // CartFeatures, the same rule onCreatePreferences applies.
                Preference prefContact = findPreference("pref_legal_terms_of_sale");
                if (CartFeatures.isEnabled()) {
                    prefContact.setEnabled(true);
                    prefContact.setVisible(true);
                } else {
                    prefContact.setEnabled(false);
                    prefContact.setVisible(false);
                }
                MarketManager.refresh();
            } else if ("pref_show_popup".equals(key)) {
                SharedPreferences prefs = CoreApplication.instance.getPreferences();
                if (prefs.getBoolean("pref_show_popup", false)) {
                    // The flag is written back to false, so one stored true produces one prompt.
                    AppPrefsEditor.putBoolean(CoreApplication.instance, "pref_show_popup", false);

                    // Reset our timer
                    if (promptTask != null) {
                        promptTask.cancel();
                        promptTask = new NetPromoterPromptTask();
                        promptTimer.schedule(promptTask, (long) 1000);
                    } else {
                        promptTimer.schedule(promptTask, (long) 1000);
                    }

                }
            } else if ("pref_key_dark_mode".equals(key)) {
                CoreApplication.applyNightMode();
                // Night mode is applied first. The ActionRunnable then runs on the main thread 500
                // ms later.
                uiHandler.postDelayed(new ActionRunnable(this), 500);
            }
        }
    }

    /**
     * This is the rating popup that generalPrefsListener schedules. run() is synchronized, so the
     * Timer thread and the main thread never run it at the same time.
     */
    public class NetPromoterPromptTask extends TimerTask {
        @Override
        public synchronized void run() {
            // The Timer fires on its own thread; the prompt is shown from the main thread.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                // The first run happens on the Timer thread and reposts the same task. The second
                // run is on the main thread and passes this check. onDestroy removes the repost if
                // it is still queued.
                uiHandler.post(this);
                return;
            }
            final FragmentManager fm = SettingsBaseFragment.this.getActivity().getSupportFragmentManager();
            final androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
            final Fragment oldPopUp = SettingsBaseFragment.this.getActivity().getSupportFragmentManager().findFragmentByTag("HowToImproveDialog");
            final Fragment oldPopUp2 = SettingsBaseFragment.this.getActivity().getSupportFragmentManager().findFragmentByTag("ShareRatingDialog");
            // Any earlier prompt of either kind is removed in the same transaction, so at most one
            // of the two dialogs remains.
            if (oldPopUp != null) {
                transaction.remove(oldPopUp);
            }
            if (oldPopUp2 != null) {
                transaction.remove(oldPopUp2);
            }

            transaction.addToBackStack(null);

            SharedPreferences prefs = CoreApplication.instance.getPreferences();
            // Scores up to 7, including the default 0 when none is stored, open the improvement
            // dialog; 8 and above open the share-rating dialog. For example, 7 gives
            // "HowToImproveDialog" and 8 gives "ShareRatingDialog".
            int netPromoterScore = prefs.getInt("pref_net_promoter_score", 0);

            if (netPromoterScore <= 7) {
                // Create and show the dialog.
                HowToImproveDialogFragment newFragment = new HowToImproveDialogFragment();
                newFragment.setArguments(new Bundle());
                try {
                    // An exception from show is ignored, so the prompt is simply not shown.
                    newFragment.show(transaction, "HowToImproveDialog");
                } catch (Exception ex) {
                    // Ignore
                }
            } else {
                ShareRatingDialogFragment newFragment = new ShareRatingDialogFragment();
                newFragment.setArguments(new Bundle());
                try {
                    newFragment.show(transaction, "ShareRatingDialog");
                } catch (Exception ex) {
                    // Ignore
                }
            }

        }
    }

    public final void openUrl(String url) {
        // Links open only when the host is a TrackedActivity. Otherwise the call does nothing.
        if (getActivity() instanceof TrackedActivity) {
            TermsLinkHelper.open((TrackedActivity) getActivity(), url);
        }
    }

    @Override
    public void onActivityCreated(Bundle activityState) {
        super.onActivityCreated(activityState);
        // A null divider removes the lines between preference rows.
        setDivider(null);
    }

    /**
     * This holds the root screen that onPreferenceStartScreen replaced with a nested one.
     */
    public PreferenceScreen subScreen;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 9009 with RESULT_OK carries the picked background image. Only the URI's
        // path is sent to the worker.
        if (resultCode == Activity.RESULT_OK && requestCode == 9009) {
            if (data != null && data.getData() != null) {
                String path = data.getData().getPath();
                Map<String, String> bkSettings = new HashMap<>();
                bkSettings.put("BACKGROUND_IMAGE_URI_PATH", path);
                // Unique work with REPLACE means a newer pick replaces background upload work that
                // is still pending under the same name.
                ConnectedWorker.enqueueUnique("queue_background_image", JsonMapper.toData(bkSettings), UpdateUserBackgroundImageWorker.class, androidx.work.ExistingWorkPolicy.REPLACE);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity; the cast fails otherwise.
        appPreferencesListener = new AppPreferencesListener((AppCompatActivity) context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onSaveInstanceState always stores REMAKE as true, so the job-status thread and the
        // refresh event start only on a fresh creation, not when the fragment is recreated.
        if (savedInstanceState == null || !savedInstanceState.containsKey("REMAKE") || !savedInstanceState.getBoolean("REMAKE")) {
            new JobStatusThread(false).start();
            org.greenrobot.eventbus.EventBus.getDefault().post(new SettingsRefreshEvent());
        }
    }

    @Override
    public void onDestroy() {
        // Each listener is unregistered from the same file it was registered on. The null checks
        // skip listeners a SocialLoginManager event already removed. preferenceWatcher is released
        // but not nulled.
        if (appPreferencesListener != null) {
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(appPreferencesListener);
            appPreferencesListener = null;
        }

        if (preferenceWatcher != null) {
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(preferenceWatcher);
            preferenceWatcher.release();
        }

        if (profilePrefsListener != null) {
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(profilePrefsListener);
            profilePrefsListener = null;
        }

        if (generalPrefsListener != null) {
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(generalPrefsListener);
            generalPrefsListener = null;
        }

        // Cancelling the Timer, and dropping a prompt it has already handed to the main thread,
        // stops any pending prompt. After this the Timer accepts no new tasks.
        if (promptTimer != null) {
            // Once cancelled, the Timer rejects schedule calls, but the popup listener has already
            // been unregistered above.
            promptTimer.cancel();
        }
        uiHandler.removeCallbacks(promptTask);
        super.onDestroy();
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(SocialLoginManager event) {
        if (appPreferencesListener != null) {
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(appPreferencesListener);
            appPreferencesListener = null;
        }

        if (preferenceWatcher != null) {
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(preferenceWatcher);
            preferenceWatcher.release();
        }

        if (profilePrefsListener != null) {
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(profilePrefsListener);
            profilePrefsListener = null;
        }

        if (generalPrefsListener != null) {
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(generalPrefsListener);
            generalPrefsListener = null;
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SettingsRefreshEvent event) {
        // The adapter is redrawn so rows whose state is read from elsewhere pick up changes. The
        // null checks cover a list view or adapter that does not exist yet.
        if (getListView() != null && getListView().getAdapter() != null) {
            getListView().getAdapter().notifyDataSetChanged();
        }
    }

    public final void loadAppStartsInEntries() {
        String appStartsIn = CoreApplication.instance.getPreferences().getString("pref_key_app_starts_in", null);
        ListPreference pref = (ListPreference) findPreference("pref_key_app_starts_in");
        // Only the displayed entries switch with CartFeatures. The entry values stay as declared
        // in the XML.
        if (CartFeatures.isEnabled()) {
            pref.setEntries(CoreApplication.instance.getResources().getStringArray(R.array.pref_app_starts_in_entries_market));
        } else {
            pref.setEntries(CoreApplication.instance.getResources().getStringArray(R.array.pref_app_starts_in_entries));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A prompt still waiting on the Timer is cancelled when the screen pauses. A prompt
        // already reposted to uiHandler is removed only in onDestroy.
        if (promptTask != null) {
            promptTask.cancel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 matches the storage request from the save_photo branch. An empty result array
        // changes nothing.
        if (requestCode == 1) {
            // An interrupted permission request delivers no results
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                CoreApplication.instance.getPreferences().edit().putBoolean("save_photo", false).apply();
                // The switch is also unchecked, because the preference write above may not go
                // through this fragment's file and listeners.
                SwitchPreferenceCompat pref = (SwitchPreferenceCompat) findPreference("save_photo");
                pref.setChecked(false);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This marks any later onCreate as a recreation, so the startup work there is skipped.
        outState.putBoolean("REMAKE", true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only while the fragment is started, so events posted while it is
        // stopped are not received.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only on a fresh view, a deep link with a "settings" query parameter and an "anchor"
        // schedules a scroll 2000 ms later. profileCreated is computed the same way as in
        // onCreatePreferences.
        if (savedInstanceState == null) {
            boolean profileCreated = !getPreferenceManager().getSharedPreferences().getBoolean("profile_modified", true);
            Intent intent = getActivity().getIntent();
            Uri uri = intent.getData();

            if (uri != null && uri.getQueryParameter("settings") != null) {
                String anchor = uri.getQueryParameter("anchor");
                if (anchor != null) {
                    uiHandler.postDelayed(new ScrollToAnchorRunnable(this, anchor, profileCreated), 2000);
                }
            }
        }
        // This runs on every view creation, fresh or restored, so the notifications observer is
        // attached to each new view.
        initializeViews();
    }

    private void initializeViews() {
        // Fails fast with a NullPointerException when the service locator has no instance.
        Objects.requireNonNull(ServiceLocator.getInstance());
        NotificationsViewModel notificationsViewModel = new androidx.lifecycle.ViewModelProvider(this).get(NotificationsViewModel.class);
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed even
        // though the ViewModel outlives the view.
        notificationsViewModel.notifications.observe(getViewLifecycleOwner(), new SwitchObserver(this));
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BackgroundImageDeletedEvent event) {
        // Refresh the background view in the card.
        updateProfileBackground();
        // The background is refreshed first, then the list is redrawn, so the card shows the
        // removed image state.
        if (getListView() != null && getListView().getAdapter() != null) {
            getListView().getAdapter().notifyDataSetChanged();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SyncStatusEvent event) {
        // Logs the current sync status, then redraws the list, which shows rows that depend on
        // sync state.
        Log.w("SettingsBaseFragment", "EVENT" + String.valueOf(UserSyncThread.status));
        if (getListView() != null && getListView().getAdapter() != null) {
            getListView().getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public Fragment getCallbackFragment() {
        // Returning this routes the library's start-screen and display-dialog callbacks to this
        // fragment's two implementations.
        return this;
    }
}
