package com.soltator.activities;

import android.os.Bundle;

import org.json.JSONObject;

import app.callbacks3.WineStyleRankInjectActivity;
import soltator.web.app.R;

/**
 * The ranking of users in one wine style, in the user's country or among friends.
 */
public class WineStyleRankActivity extends WineStyleRankInjectActivity {
    public long styleId;
    public String from;
    public String name;
    public int ratingCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_style_rank);
        styleId = getIntent().getLongExtra("style_id", 0);
        from = getIntent().getStringExtra("from");
        name = getIntent().getStringExtra("name");
        ratingCount = getIntent().getIntExtra("rating_count", 0);
        setTitle(name);
    }

    @Override
    public void onFacebookUserData(JSONObject object, boolean logout) {
    }
}
