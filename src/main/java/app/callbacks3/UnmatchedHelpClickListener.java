/*
 * On click, logs an analytics event that carries the current match status from the shared
 * analytics properties. It then starts a VIEW intent for a custom-scheme help URI and lets the
 * system pick the app that handles it.
 */
package app.callbacks3;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.soltator.activities.UnmatchedPreviewActivity;

import java.io.Serializable;
import java.util.Map;

import analytics.Analytics;
import app.injection.ClickHandler;
import app.injection.AnalyticsParams;

/**
 * Click listener that opens the help page about scans without a matching wine.
 */
public class UnmatchedHelpClickListener extends ClickHandler
{
    public final UnmatchedPreviewActivity activity;

    public UnmatchedHelpClickListener(UnmatchedPreviewActivity activity, long id) {
        super(id);
        this.activity = activity;
    }

    @Override public void handleClick(View v) {

        Map<String, String>s = AnalyticsParams.properties;
        // The event properties are a flat array of key followed by value. The value is null when
        // the shared map has no entry for that key.
        Serializable[] serializables = new Serializable[] {"API - Match status", (Serializable) s.get("API - Match status")};
        Analytics.getInstance().track(Analytics.AnalyticsEvent.CAMERA_FLOW_ANALYZING_FEEDBACK_HELP, serializables);

        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vivinocustomerservice://faq?article=NON_MATCH_SCANNING")));
    }
}
