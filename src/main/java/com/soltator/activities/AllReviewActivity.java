package com.soltator.activities;

import android.os.Bundle;

import app.callbacks3.AllReviewActivityBase;
import soltator.web.app.R;

/**
 * All reviews of one vintage.
 */
public class AllReviewActivity extends AllReviewActivityBase {
    public long vintageId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_review);
        vintageId = getIntent().getLongExtra("VINTAGE_ID", 0);
    }
}
