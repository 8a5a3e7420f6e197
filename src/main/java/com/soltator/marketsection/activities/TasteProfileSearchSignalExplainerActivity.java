package com.soltator.marketsection.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.soltator.activities.BaseActivity;
import com.soltator.marketsection.R;

import analytics.Analytics;

/** What a taste profile search does with what the user picks (extras TRACKING_EVENT_SHOW, TRACKING_TYPE_NAME, SEARCH_TYPE). */
public class TasteProfileSearchSignalExplainerActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = (TextView) getLayoutInflater().inflate(R.layout.item_wine_club_usp, null);
        text.setText(R.string.taste_profile_search_explainer);
        setContentView(text);
        Analytics.AnalyticsEvent show = (Analytics.AnalyticsEvent) getIntent().getSerializableExtra("TRACKING_EVENT_SHOW");
        if (show != null) {
            Analytics.getInstance().track(show, "Type", getIntent().getStringExtra("TRACKING_TYPE_NAME"), "Page", "Explainer");
        }
    }
}
