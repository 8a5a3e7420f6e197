package com.soltator.activities;

import android.os.Bundle;

import soltator.web.app.R;

/**
 * The page of one winery, opened with its id as "winery_id".
 */
public class WineryDetailsActivity extends BaseActivity {
    public long wineryId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winery_details);
        wineryId = getIntent().getLongExtra("winery_id", 0);
    }
}
