/*
 * Shows a mixed case passed in the mixed_case extra and closes at once if the extra is absent. The
 * screen shows the total bottle count and price, and wires a card button (index 0) and a Google
 * Pay button (index 1) to MixedCaseClickListener. Choosing a payment logs the action, shows a
 * modal progress dialog and runs a MixedCaseTask off the main thread. LoadCallback then moves the
 * purchase's end back to the UI thread.
 */
package com.soltator.marketsection.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soltator.checkout.PaymentMethod;
import com.soltator.marketsection.R;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import analytics.Analytics;
import app.checkout.dispatch.ActionRunnable;
import market.callbacks.MixedCaseClickListener;
import market.callbacks.MixedCaseRunnable;
import market.callbacks.MixedCaseTask;

/**
 * A mixed case offered by a banner (extras mixed_case, mixed_case_source): its bottles and price,
 * bought by card or Google Pay.
 */
public class MixedCaseActivity extends BaseMixedCaseActivity {
    public MixedCase mixedCase;
    public String source;
    /**
     * Not cancelable, so the user cannot dismiss it while a purchase is running.
     */
    public Dialog loadingIndicator;
    public View headerOverlay;
    public View footerOverlay;

    /** Ends the wait for a purchase that was started: the indicator goes. */
    public static class LoadCallback {
        public final MixedCaseActivity outer;

        public LoadCallback(MixedCaseActivity outer) {
            this.outer = outer;
        }

        public void onLoaded() {
            // onLoaded may be called off the main thread, so the work is posted to the UI thread.
            outer.runOnUiThread(new ActionRunnable(this));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mixed_case;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mixedCase = (MixedCase) getIntent().getSerializableExtra("mixed_case");
        source = getIntent().getStringExtra("mixed_case_source");
        // Without a case, the screen finishes before any view is set up or any analytics event is
        // sent.
        if (mixedCase == null) {
            supportFinishAfterTransition();
            return;
        }
        loadingIndicator = new Dialog(this);
        loadingIndicator.setContentView(new ProgressBar(this));
        loadingIndicator.setCancelable(false);
        headerOverlay = findViewById(R.id.header_overlay);
        footerOverlay = findViewById(R.id.footer_overlay);

        // The bottle count is the sum of all content quantities. For example, contents of 3 and 3
        // give 6, and null contents give 0.
        int bottles = 0;
        if (mixedCase.contents != null) {
            for (MixedContent content : mixedCase.contents) {
                bottles += content.quantity;
            }
        }
        ((TextView) findViewById(R.id.mixed_case_summary)).setText(getString(R.string.mixed_case_summary, bottles, mixedCase.totalPrice));
        findViewById(R.id.buy_with_card).setOnClickListener(new MixedCaseClickListener(this, 0));
        findViewById(R.id.buy_with_google_pay).setOnClickListener(new MixedCaseClickListener(this, 1));
        // post queues these runnables on each view's message queue, so they run after onCreate
        // returns, not during it.
        headerOverlay.post(new MixedCaseRunnable(this, 1));
        footerOverlay.post(new MixedCaseRunnable(this, 2));
        Analytics.getInstance().track(Analytics.AnalyticsEvent.App_Banner_Show, "Banner", source);
    }

    /** Starts the purchase of the case with the chosen payment. */
    public void onPaymentMethodSelected(PaymentMethod method, boolean googlePay) {
        // The action is logged before the purchase starts, whatever its outcome.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.App_Banner_Action, "Banner", source, "Action", googlePay ? "Google Pay" : "Card");
        loadingIndicator.show();
        // A fresh single-thread executor runs the task. shutdown lets the task finish and refuses
        // further work.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new MixedCaseTask(this, mixedCase.merchantId, method));
        executor.shutdown();
    }
}
