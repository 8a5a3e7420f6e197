package helpers;

import androidx.preference.Preference;

import com.soltator.settings.SettingsBaseFragment;

/**
 * Scrolls the settings list to the preference a deep link names (?settings&anchor=key). Guests
 * (profileCreated) see only pref_contact, so other anchors are ignored for them.
 */
public class ScrollToAnchorRunnable implements Runnable {
    public final SettingsBaseFragment fragment;
    public final String anchor;
    public final boolean profileCreated;

    public ScrollToAnchorRunnable(SettingsBaseFragment fragment, String anchor, boolean profileCreated) {
        this.fragment = fragment;
        this.anchor = anchor;
        this.profileCreated = profileCreated;
    }

    @Override
    public void run() {
        if (!fragment.isAdded() || (profileCreated && !"pref_contact".equals(anchor))) {
            return;
        }
        Preference preference = fragment.findPreference(anchor);
        if (preference != null && preference.isVisible()) {
            fragment.scrollToPreference(anchor);
        }
    }
}
