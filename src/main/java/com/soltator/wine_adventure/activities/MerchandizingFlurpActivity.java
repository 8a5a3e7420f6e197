/*
 * Reads the campaign from the intent, fills headline, intro and image over the static screenshot,
 * and tracks a show event. Close finishes without setting a result, so the caller sees
 * RESULT_CANCELED; the action button tracks an event and finishes with RESULT_OK, carrying the
 * campaign under the same extra key it arrived with. The static screenshot outlives this instance
 * and is dropped only when the activity really finishes.
 */
package com.soltator.wine_adventure.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.activities.BaseActivity;
import com.soltator.marketsection.R;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.squareup.picasso.Picasso;

import analytics.Analytics;

/**
 * A campaign shown over a picture of the screen it came from (screenshot, set before the start;
 * extra "merchandizing campaign"). Its button returns the campaign as the result.
 */
public class MerchandizingFlurpActivity extends BaseActivity {
    /** The screen behind the campaign, handed over by the opening screen. */
    public static Bitmap screenshot;

    public MerchandizingCampaign campaign;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchandizing_flurp);
        campaign = (MerchandizingCampaign) getIntent().getSerializableExtra("merchandizing campaign");
        // Without a campaign nothing can be drawn, so the screen closes before any view is filled
        // or any event is tracked.
        if (campaign == null) {
            supportFinishAfterTransition();
            return;
        }
        if (screenshot != null) {
            ((ImageView) findViewById(R.id.flurp_background)).setImageBitmap(screenshot);
        }
        ((TextView) findViewById(R.id.flurp_headline)).setText(campaign.headline);
        ((TextView) findViewById(R.id.flurp_intro)).setText(campaign.intro);
        ImageView image = findViewById(R.id.flurp_image);
        // Without a mobile URL the image view is set to GONE, so it takes no space instead of
        // leaving an empty frame.
        if (campaign.image != null && !TextUtils.isEmpty(campaign.image.mobile)) {
            Picasso.get().load(campaign.image.mobile).into(image);
        } else {
            image.setVisibility(View.GONE);
        }
        findViewById(R.id.flurp_close).setOnClickListener(view -> supportFinishAfterTransition());
        findViewById(R.id.flurp_action).setOnClickListener(view -> {
            Analytics.getInstance().track(Analytics.AnalyticsEvent.APP_FLURP_ACTION, "Headline", campaign.headline, "Action", "Open");
            Intent data = new Intent();
            data.putExtra("merchandizing campaign", campaign);
            setResult(Activity.RESULT_OK, data);
            supportFinishAfterTransition();
        });
        // Runs on every creation, so a recreated activity tracks the show again.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_SHOW_MERCHANDISING, "Headline", campaign.headline);
    }

    @Override
    public void onDestroy() {
        // A configuration change destroys without finishing; keeping the bitmap then lets the
        // recreated activity draw the same background.
        if (isFinishing()) {
            screenshot = null;
        }
        super.onDestroy();
    }
}
