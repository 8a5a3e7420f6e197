package com.soltator.settings;

import android.os.Bundle;

import com.soltator.activities.BaseActivity;

import soltator.web.app.R;

/**
 * Hosts SettingsBaseFragment; R.id.sub_fragment holds the sub-screens it opens.
 */
public class SettingsActivity extends BaseActivity {

    /**
     * Which social network a sign-out-from dialog is about.
     */
    public enum DialogType {
        FACEBOOK, TWITTER
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.settings_container, new SettingsBaseFragment()).commit();
        }
    }
}
