/*
 * Shared base for the engagement card screens. It holds the card and adventure ids that subclasses
 * fill in onCreate, and sets up a toolbar whose up button shows a close icon. Pressing that button
 * finishes the screen with the shared transition. onDestroy logs a dismiss event with both ids
 * however the screen was left, including after an action-button tap.
 */
package com.soltator.activities;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import analytics.Analytics;

import com.soltator.views.ViewUtils;

import app.callbacks3.ToolbarClickListener;

import soltator.web.app.R;

public abstract class EngagementBaseActivity extends BaseActivity {

    public static final int DEFAULT_VALUE;

    /**
     * Null when no adventure is linked; it is logged as is on destroy.
     */
    public Long adventureId;

    public int engagementId;

    @Override
    public void onDestroy() {
        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.ENGAGEMENT_CARD_BUTTON_DISMISS, "Card id", this.engagementId, "adventure_id", this.adventureId);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Call after setContentView with the inflated root and toolbar. Clicks on each go to a
     * ToolbarClickListener, with argument 0 for the root and 1 for the toolbar.
     */
    public void setupToolbar(View rootView, Toolbar toolbar) {
        setSupportActionBar(toolbar);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeButtonEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
            ViewUtils.setActionBarTypeface(this);
        }

        rootView.setOnClickListener(new ToolbarClickListener(this, 0));
        toolbar.setOnClickListener(new ToolbarClickListener(this, 1));
    }

    static {
        DEFAULT_VALUE = 0;
    }
}
