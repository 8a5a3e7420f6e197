package com.soltator.marketsection.activities;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.soltator.activities.BaseActivity;
import com.soltator.marketsection.UpsellingFragment;

import analytics.Analytics;
import app.callbacks3.DialogCancelHandler;
import app.dialogs.DialogClickHandler;
import soltator.web.app.R;

/**
 * Offers more wines from the merchant after an item is added to the cart (UpsellingFragment, with
 * the extras ARG_SHOPPING_CART_ID, ARG_BOTTLE_ADDED_TO_CART and ARG_OFFER_MERCHANT). Going back
 * asks first: Leave, or cancelling the question, closes the screen (DialogClickHandler 7,
 * DialogCancelHandler 2); Stay keeps it.
 */
public class UpsellingActivity extends BaseActivity {
    public AlertDialog leaveDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.container);
        setContentView(container);
        if (savedInstanceState == null) {
            UpsellingFragment fragment = new UpsellingFragment();
            fragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.CART_UPSELL_BAND, "Band type", "Warning dialog", "Action", "Show");
        leaveDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.upselling_leave_warning)
                .setPositiveButton(R.string.upselling_leave, new DialogClickHandler(this))
                .setNegativeButton(R.string.upselling_stay, null)
                .setOnCancelListener(new DialogCancelHandler(this))
                .show();
    }
}
