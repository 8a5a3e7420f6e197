/*
 * Builds its layout in code: one inflated text holding the explainer string and an OK button,
 * stacked in a vertical LinearLayout. The title and both analytics events come from intent extras,
 * and each event is tracked only when its extra is present, so callers may leave either out. The
 * close event is read when OK is tapped, after which the activity finishes with its transition.
 */
package com.soltator.marketsection.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltator.activities.BaseActivity;
import com.soltator.marketsection.R;

import analytics.Analytics;

/**
 * What a taste profile search does with what the user picks (extras TRACKING_EVENT_SHOW,
 * TRACKING_EVENT_ACTION, TRACKING_TYPE_NAME, SEARCH_TYPE); OK tracks the action and closes.
 */
public class TasteProfileSearchSignalExplainerActivity extends BaseActivity {
    public Button okButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView text = (TextView) getLayoutInflater().inflate(R.layout.item_wine_club_usp, content, false);
        text.setText(R.string.taste_profile_search_explainer);
        content.addView(text);
        okButton = new Button(this);
        okButton.setText(android.R.string.ok);
        content.addView(okButton);
        setContentView(content);
        // Titled with the kind of search it explains (SEARCH_TYPE: style, grape or region).
        String searchType = getIntent().getStringExtra("SEARCH_TYPE");
        // Any other or missing value gives the styles title.
        setTitle("grape".equals(searchType) ? R.string.grapes : "region".equals(searchType) ? R.string.regions : R.string.styles);
        String typeName = getIntent().getStringExtra("TRACKING_TYPE_NAME");
        // A missing or non-matching extra leaves show null, and the show event is then skipped.
        Analytics.AnalyticsEvent show = (Analytics.AnalyticsEvent) getIntent().getSerializableExtra("TRACKING_EVENT_SHOW");
        if (show != null) {
            Analytics.getInstance().track(show, "Type", typeName, "Page", "Explainer");
        }
        okButton.setOnClickListener(view -> {
            // A missing extra skips the close event but the screen still finishes.
            Analytics.AnalyticsEvent action = (Analytics.AnalyticsEvent) getIntent().getSerializableExtra("TRACKING_EVENT_ACTION");
            if (action != null) {
                Analytics.getInstance().track(action, "Type", typeName, "Page", "Explainer", "Action", "Close");
            }
            supportFinishAfterTransition();
        });
    }
}
