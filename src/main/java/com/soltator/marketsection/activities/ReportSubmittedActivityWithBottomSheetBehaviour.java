/*
 * Shows the report-submitted layout and gives its close button an ActivityFinishClickListener
 * bound to this activity.
 */
package com.soltator.marketsection.activities;

import android.os.Bundle;

import com.soltator.activities.BaseActivity;
import com.soltator.marketsection.R;

import market.callbacks.ActivityFinishClickListener;

/**
 * Thanks the user after a content report; Close ends the screen.
 */
public class ReportSubmittedActivityWithBottomSheetBehaviour extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_submitted_with_bottom_sheet_behaviour);
        findViewById(R.id.close).setOnClickListener(new ActivityFinishClickListener(this, 0));
    }
}
