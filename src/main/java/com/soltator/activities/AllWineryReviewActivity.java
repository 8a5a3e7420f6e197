package com.soltator.activities;

import android.os.Bundle;

import app.callbacks3.InjectableWineryReviewActivity;
import soltator.web.app.R;

/**
 * All reviews of a winery's wines, opened from a wine page with the ids of the entry shown there.
 */
public class AllWineryReviewActivity extends InjectableWineryReviewActivity {
    public long vintageId;
    public long userVintageId;
    public long labelId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_winery_review);
        vintageId = getIntent().getLongExtra("VINTAGE_ID", 0);
        userVintageId = getIntent().getLongExtra("USER_VINTAGE_ID", 0);
        labelId = getIntent().getLongExtra("LABEL_ID", 0);
    }
}
