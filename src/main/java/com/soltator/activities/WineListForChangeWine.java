package com.soltator.activities;

import android.widget.ImageView;

import app.callbacks3.BaseInjectingFragmentActivity;

import org.json.JSONObject;

/**
 * Lists wines to change the wine of a scanned label to; its label image opens full screen.
 */
public class WineListForChangeWine extends BaseInjectingFragmentActivity {

    public ImageView imageView;

    @Override
    public void onFacebookUserData(JSONObject object, boolean logout) {
    }
}
