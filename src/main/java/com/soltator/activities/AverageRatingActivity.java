/*
 * Shows a fullscreen popup whose two texts come from the stored statistics of the vintage named by
 * the VINTAGE_ID extra; a tap anywhere on the root view goes to ClickHandler.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.actions.ClickHandler;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;
import com.soltator.views.TextUtils;

import pj.DaoSession;
import soltator.web.app.R;

/**
 * Popup explaining a vintage's average rating (extra VINTAGE_ID): the average and how many ratings
 * it rests on. A tap closes it (ClickHandler 3).
 */
public class AverageRatingActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.activity_average_rating);
        findViewById(R.id.root).setOnClickListener(new ClickHandler(this));
        // A missing extra falls back to id 0; if load yields no vintage, vintage stays null and
        // the next line handles it.
        Vintage vintage = DaoSession.getVintageDao().load(getIntent().getLongExtra("VINTAGE_ID", 0L));
        VintageStatistics statistics = vintage != null ? vintage.getLocal_statistics() : null;
        // Both the average and the count must be present; otherwise the texts keep what the layout
        // inflates with.
        if (statistics != null && statistics.getRatings_average() != null && statistics.getRatings_count() != null) {
            ((TextView) findViewById(R.id.average_rating)).setText(TextUtils.getRatingString(statistics.getRatings_average()));
            ((TextView) findViewById(R.id.ratings_count)).setText(getResources().getQuantityString(
                    R.plurals.average_rating_count, statistics.getRatings_count(), statistics.getRatings_count()));
        }
    }
}
