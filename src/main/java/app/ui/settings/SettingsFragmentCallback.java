/*
 * Lets a caller receive the settings fragment once it reports ready.
 */
package app.ui.settings;

import com.soltator.settings.SettingsBaseFragment;

public interface SettingsFragmentCallback {
    void onSettingsReady(SettingsBaseFragment settingsBaseFragment);
}
