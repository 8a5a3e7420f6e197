package com.soltator.settings;

import android.os.Bundle;

import com.soltator.activities.BaseFragmentActivity;

import org.json.JSONObject;

import soltator.web.app.R;

/**
 * Hosts SettingsBaseFragment; R.id.sub_fragment holds the sub-screens it opens. As a tracked
 * activity it lets the fragment open the legal pages.
 */
public class SettingsActivity extends BaseFragmentActivity {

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

    @Override
    public void onFacebookUserData(JSONObject object, boolean success) {
    }
}
