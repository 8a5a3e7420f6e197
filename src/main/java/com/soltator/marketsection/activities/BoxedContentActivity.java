/*
 * Reads the club, the mixed case and the price tier from the intent, and lists each item in the
 * box as quantity, wine name and year. Continue and the why-these-wines button share
 * BoxedContentClickListener and are told apart by the codes 0 and 1. Results from the selection
 * launcher go to ActivityResultDispatcher. isManagement, read from the intent flag, chooses both
 * the analytics event and the club type label.
 */
package com.soltator.marketsection.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import analytics.Analytics;

import checkout.ActivityResultDispatcher;

import com.soltator.jsonModels.IxdaTix;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;

import java.util.ArrayList;
import java.util.List;

import market.callbacks.BoxedContentClickListener;

import soltator.web.app.R;

/**
 * The wines in a club's box (extras "wine_club_id", "wine_club", "mixed_case", "price_tier"):
 * Continue goes on to the order summary, "Why these wines?" opens the selection editor, whose
 * saved preferences close this screen with the result. Reached from the previous-order issue flow
 * ("FROM_WINE_CLUB_PRV_ORDER_ISSUE_FLOW") it belongs to subscription management, else to signup.
 */
public class BoxedContentActivity extends AppCompatActivity {

    /**
     * 0 when the wine_club_id extra is missing.
     */
    public long ixdaTixId;
    public IxdaTix ixdaTix;
    public MixedCase mixedCase;
    public int priceTier;
    public ActivityResultLauncher<Intent> selectionLauncher;

    public boolean isManagement() {
        // A missing flag counts as false, which means signup.
        return getIntent().getBooleanExtra("FROM_WINE_CLUB_PRV_ORDER_ISSUE_FLOW", false);
    }

    public Analytics.AnalyticsEvent getClubEvent() {
        return isManagement() ? Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION : Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION;
    }

    public String getClubType() {
        return isManagement() ? "Subscription management" : "Signup";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boxed_content);
        Intent intent = getIntent();
        ixdaTixId = intent.getLongExtra("wine_club_id", 0L);
        ixdaTix = (IxdaTix) intent.getSerializableExtra("wine_club");
        mixedCase = (MixedCase) intent.getSerializableExtra("mixed_case");
        // 0 when no price_tier extra is passed.
        priceTier = intent.getIntExtra("price_tier", 0);
        // Registered in onCreate, because the activity result API requires registration before the
        // activity is started.
        selectionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultDispatcher(this));

        List<String> rows = new ArrayList<>();
        if (mixedCase != null && mixedCase.contents != null) {
            for (MixedContent content : mixedCase.contents) {
                // Contents without an item, a vintage or a wine are skipped instead of shown as
                // blank rows.
                if (content.item != null && content.item.vintage != null && content.item.vintage.wine != null) {
                    // Example: quantity 2 and year 2018 give the row "2 × <wine name> 2018".
                    rows.add(content.quantity + " \u00d7 " + content.item.vintage.wine.getName() + " " + content.item.vintage.getYear());
                }
            }
        }
        ((ListView) findViewById(R.id.box_contents)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        // Code 0 marks Continue and code 1 marks "Why these wines?"; both buttons go to the same
        // listener class.
        findViewById(R.id.continue_button).setOnClickListener(new BoxedContentClickListener(this, 0));
        findViewById(R.id.why_these_wines).setOnClickListener(new BoxedContentClickListener(this, 1));
    }
}
