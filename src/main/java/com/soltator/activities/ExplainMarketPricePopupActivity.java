/*
 * Shows the explain_market_price_popup layout, laid out full-screen as if the status bar were
 * hidden, and hands taps on its root view to a ClickHandler built with this activity.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.View;

import app.actions.ClickHandler;
import soltator.web.app.R;

/**
 * Popup activity that explains the market price.
 */
public class ExplainMarketPricePopupActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        setContentView(R.layout.explain_market_price_popup);

        findViewById(R.id.root).setOnClickListener(new ClickHandler(this));
    }
}
