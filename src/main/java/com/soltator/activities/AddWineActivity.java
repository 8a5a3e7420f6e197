package com.soltator.activities;

import org.json.JSONObject;

/**
 * The add-wine screen as the activity component injects it; its result goes to an AddWineListener.
 */
public class AddWineActivity extends BaseFragmentActivity {
    @Override
    public void onFacebookUserData(JSONObject object, boolean logout) {
    }
}
