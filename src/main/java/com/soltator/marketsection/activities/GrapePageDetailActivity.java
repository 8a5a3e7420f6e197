package com.soltator.marketsection.activities;

import android.os.Bundle;

import com.soltator.activities.BaseActivity;

/**
 * The page of one grape (extra object_id). Its content is not written yet.
 */
public class GrapePageDetailActivity extends BaseActivity {
    public long objectId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        objectId = getIntent().getLongExtra("object_id", 0L);
    }
}
