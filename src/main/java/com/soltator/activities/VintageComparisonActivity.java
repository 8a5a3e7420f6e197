package com.soltator.activities;

import android.os.Bundle;

import soltator.web.app.R;

/**
 * All vintages of one wine side by side, opened on the tab the wine page showed.
 */
public class VintageComparisonActivity extends BaseActivity {
    public long currentVintageId;
    public long wineId;
    public int selectedTab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vintage_comparison);
        currentVintageId = getIntent().getLongExtra("ARG_CURRENT_VINTAGE_ID", 0);
        wineId = getIntent().getLongExtra("ARG_WINE_ID", 0);
        selectedTab = getIntent().getIntExtra("ARG_SELECTED_TAB", 0);
    }
}
