/*
 * Handles a tap on the promotion banner in the top list: it opens the landing screen, logs a
 * banner action to analytics, marks the landing page as visited in preferences and asks the
 * adapter to redraw the tapped row.
 */
package app.tasks;

import android.content.Intent;
import android.view.View;

import analytics.Analytics;
import app.callbacks3.PreferenceWriter;

import com.soltator.CoreApplication;
import com.soltator.vclandingpage.VCLandingActivity;

public class VcBannerClickListener implements View.OnClickListener {
    public final TopListAdapter adapter;
    public final TopListAdapter.TopListHolder holder;

    public VcBannerClickListener(TopListAdapter adapter, TopListAdapter.TopListHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        final Intent dashboardIntent = new Intent(adapter.activity, VCLandingActivity.class);
        adapter.activity.startActivity(dashboardIntent);
        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.App_Banner_Action,
                "Screen", "Top List",
                "Type", "VC Promotion banner",
                "Action", "Tell me more");
        // The flag is saved before the row is redrawn, so a rebind that checks it sees the new
        // value.
        PreferenceWriter.saveBooleanPreference(CoreApplication.instance, "pref_vc_landing_visited", true);
        adapter.notifyItemChanged(holder.getAdapterPosition());
    }
}
