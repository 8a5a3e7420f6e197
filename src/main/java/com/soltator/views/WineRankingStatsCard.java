/*
 * A vertical LinearLayout holding two text views built in code, with the world rank above the
 * region rank. Each view stays empty until its setter fills it through a formatted string
 * resource.
 */
package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import soltator.web.app.R;

/**
 * A wine's ranks: in the world and in its region, each shown once it has loaded.
 */
public class WineRankingStatsCard extends LinearLayout {

    private final TextView worldRank;
    private final TextView regionRank;

    public WineRankingStatsCard(Context context) {
        this(context, null);
    }

    public WineRankingStatsCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        worldRank = new TextView(context);
        regionRank = new TextView(context);
        addView(worldRank);
        addView(regionRank);
    }

    public void setValueWorldRank(CharSequence rank) {
        // The rank is passed as the format argument of the string resource.
        worldRank.setText(getContext().getString(R.string.rank_in_the_world, rank));
    }

    public void setValueRegionRank(CharSequence rank) {
        regionRank.setText(getContext().getString(R.string.rank_in_the_region, rank));
    }
}
