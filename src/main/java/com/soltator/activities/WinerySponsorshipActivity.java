package com.soltator.activities;

import android.os.Bundle;

import soltator.web.app.R;

/**
 * The full page of a winery's sponsorship card, entered with a shared-element transition.
 */
public class WinerySponsorshipActivity extends BaseActivity {
    public Object sponsorship;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winery_sponsorship);
        sponsorship = getIntent().getSerializableExtra("ARG_WINERY_SPONSORSHIP_BACKEND");
    }
}
