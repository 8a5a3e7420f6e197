package com.soltator.activities;

import android.os.Bundle;

import soltator.web.app.R;

/**
 * The user's other log entries related to a wine page entry, of the kind given by
 * "arg_vintage_detail_type".
 */
public class MyLogRelatedWines extends BaseActivity {
    public VintageDetailsActivity.DetailType detailType;
    public long vintageId;
    public long wineId;
    public long wineryId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_log_related_wines);
        setTitle(getIntent().getStringExtra("title"));
        detailType = (VintageDetailsActivity.DetailType) getIntent().getSerializableExtra("arg_vintage_detail_type");
        vintageId = getIntent().getLongExtra("VINTAGE_ID", 0);
        wineId = getIntent().getLongExtra("wine_id", 0);
        wineryId = getIntent().getLongExtra("winery_id", 0);
    }
}
