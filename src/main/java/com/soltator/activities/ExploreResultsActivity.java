package com.soltator.activities;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import app.callbacks3.AppBarOffsetListener;
import soltator.web.app.R;

/**
 * The results of an explore search, or a merchant's storefront when started with "merchant_id":
 * a collapsing header with a title and subtitle over the results.
 */
public class ExploreResultsActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public TextView titleView;
    public TextView subtitleView;
    public boolean appBarExpanded = true;
    public long merchantId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        merchantId = getIntent().getLongExtra("merchant_id", 0L);

        AppBarLayout appBar = new AppBarLayout(this);
        toolbar = new Toolbar(this);
        titleView = new TextView(this);
        subtitleView = new TextView(this);
        appBar.addView(toolbar);
        appBar.addView(titleView);
        appBar.addView(subtitleView);
        appBar.addOnOffsetChangedListener(new AppBarOffsetListener(this));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(appBar);
        setContentView(layout);
        setSupportActionBar(toolbar);

        titleView.setText(merchantId != 0L ? R.string.storefront : R.string.explore_results);
        subtitleView.setText(merchantId != 0L ? getString(R.string.merchant_number, merchantId) : "");
        setTitle(titleView.getText());
    }
}
