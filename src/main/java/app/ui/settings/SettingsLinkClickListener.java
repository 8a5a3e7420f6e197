/*
 * Handles taps on settings link rows: a fixed index picks either one of five web pages, opened
 * through the fragment with the country code appended, or the share-app action.
 */
package app.ui.settings;

import androidx.preference.Preference;

import com.soltator.retrofit.ApiClient;
import com.soltator.settings.SettingsBaseFragment;

import analytics.Analytics;
import navigation.AccountNavigator;

public final class SettingsLinkClickListener implements Preference.OnPreferenceClickListener {
    /**
     * 0 to 4 choose a page; 5 or any other value falls to sharing.
     */
    public final int index;
    public final SettingsBaseFragment fragment;

    public SettingsLinkClickListener(SettingsBaseFragment fragment, int i) {
        this.index = i;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Every branch returns true, so the click counts as handled.
        switch (this.index) {
            case 0:
                // The country code is read from ApiClient at click time, so a country change shows
                // in the next link opened.
                this.fragment.openUrl("https://www.app.example/terms?country=" + ApiClient.getCountryCode());
                return true;
            case 1:
                this.fragment.openUrl("https://www.app.example/privacy?country=" + ApiClient.getCountryCode());
                return true;
            case 2:
                this.fragment.openUrl("https://www.app.example/content?country=" + ApiClient.getCountryCode());
                return true;
            case 3:
                this.fragment.openUrl("https://www.app.example/ranking?country=" + ApiClient.getCountryCode());
                return true;
            case 4:
                this.fragment.openUrl("https://www.app.example/terms-of-sale?country=" + ApiClient.getCountryCode());
                return true;
            default:
                // The share event is tracked before the share flow starts.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.SETTINGS_SHARE_APP);
                AccountNavigator.shareApp(this.fragment.getActivity());
                return true;
        }
    }
}
