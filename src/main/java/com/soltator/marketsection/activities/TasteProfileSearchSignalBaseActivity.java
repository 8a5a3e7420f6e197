/*
 * Turns the base search into a browse list: rows are inflated text views whose click goes to
 * PageNavClickListener with the object's id and name, and a show event is tracked once the screen
 * is created. Subclasses supply the events and type name that onCreate and trackSignal send.
 */
package com.soltator.marketsection.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.soltator.marketsection.R;

import analytics.Analytics;
import app.checkout.dispatch.ActionRunnable;
import market.callbacks.PageNavClickListener;

/**
 * A taste profile search whose rows open the style or grape page and count as a signal; the info
 * button explains what the search is for.
 */
public abstract class TasteProfileSearchSignalBaseActivity extends TasteProfileSearchBaseActivity {
    public abstract Analytics.AnalyticsEvent getShowEvent();

    public abstract Analytics.AnalyticsEvent getActionEvent();

    public abstract String getTrackingTypeName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs the base setup first, so the layout and searchType exist before the info button is
        // looked up and rows are built.
        super.onCreate(savedInstanceState);
        View info = findViewById(R.id.info_button);
        info.setVisibility(View.VISIBLE);
        info.setOnClickListener(view -> new ActionRunnable(this).run());
        Analytics.getInstance().track(getShowEvent(), "Type", getTrackingTypeName());
    }

    @Override
    public View createRow(long objectId, String name) {
        TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_wine_club_section, resultList, false);
        row.setText(name);
        // The last argument is 1 for grape searches and 0 for any other kind, region included.
        row.setOnClickListener(new PageNavClickListener(this, objectId, name, "grape".equals(searchType) ? 1 : 0));
        return row;
    }

    public void trackSignal(Analytics.AnalyticsEvent event, String name) {
        Analytics.getInstance().track(event, "Type", getTrackingTypeName(), "Action", "Open", "Name", name);
    }
}
