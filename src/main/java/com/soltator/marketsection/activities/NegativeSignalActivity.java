/*
 * Lists four fixed reasons a wine does not suit the user. Each row builds a SignalInput for the
 * wine with its own signal type, and a tap goes to ActionClickListener. submitSignal adds the
 * vintage id, queues the signal with SendSignalWorker, logs the band action, and closes with
 * RESULT_OK. A price range result for request 9002 adds currency, min and max to pendingSignal and
 * submits it.
 */
package com.soltator.marketsection.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.marketsection.R;
import com.soltator.workers.SendSignalWorker;

import java.util.HashMap;

import analytics.Analytics;
import app.support.ActionClickListener;

/**
 * Why a suggested wine is not for the user (extras wine_id, VINTAGE_ID, BAND_TYPE): each reason is
 * sent as a signal about the wine and the screen closes with RESULT_OK; "too expensive" first asks
 * for the price range the user had in mind (request 9002).
 */
public class NegativeSignalActivity extends BaseActivity {
    /**
     * Only results with this request code are read in onActivityResult.
     */
    public static final int PRICE_RANGE_REQUEST = 9002;

    public static class SignalAdapter extends RecyclerView.Adapter<SignalAdapter.SignalViewHolder> {
        public static class SignalViewHolder extends RecyclerView.ViewHolder {
            public SignalInput signal;

            public SignalViewHolder(TextView itemView) {
                super(itemView);
            }
        }

        /**
         * TYPES and LABELS are matched by position, and the row count is TYPES.length. For
         * example, row 0 is UWP_WINE_PRICE labelled negative_signal_price, and row 3 is
         * MFY_WINE_NEG.
         */
        public static final SignalType.Name[] TYPES = {SignalType.Name.UWP_WINE_PRICE, SignalType.Name.UWP_STYLE_LOOKUP,
                SignalType.Name.UWP_GRAPE_LOOKUP, SignalType.Name.MFY_WINE_NEG};
        public static final int[] LABELS = {R.string.negative_signal_price, R.string.negative_signal_style,
                R.string.negative_signal_grape, R.string.negative_signal_other};

        public final NegativeSignalActivity activity;
        public final Activity parentActivity;

        public SignalAdapter(NegativeSignalActivity activity) {
            this.activity = activity;
            this.parentActivity = activity;
        }

        @Override
        public SignalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SignalViewHolder((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wine_club_section, parent, false));
        }

        @Override
        public void onBindViewHolder(SignalViewHolder holder, int position) {
            // Each bind creates a new signal with an empty map, which is filled later by
            // submitSignal and by a price range result. A rebound row replaces its signal.
            holder.signal = new SignalInput(TYPES[position], activity.wineId, new HashMap<>());
            ((TextView) holder.itemView).setText(LABELS[position]);
            holder.itemView.setOnClickListener(new ActionClickListener(this, holder));
        }

        @Override
        public int getItemCount() {
            return TYPES.length;
        }
    }

    public long wineId;
    /**
     * The row whose signal receives a price range. While it is null, a price range result is
     * ignored.
     */
    public SignalAdapter.SignalViewHolder pendingSignal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_list);
        // Defaults to 0 when the extra is absent.
        wineId = getIntent().getLongExtra("wine_id", 0L);
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new SignalAdapter(this));
    }

    /** Sends the signal (queued until there is a connection) and closes. */
    public void submitSignal(SignalInput signal) {
        // The vintage id is added as a long, or 0 when the extra is absent.
        signal.data.put("vintage_id", getIntent().getLongExtra("VINTAGE_ID", 0L));
        SendSignalWorker.enqueue(signal);
        Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", getIntent().getStringExtra("BAND_TYPE"), "Action", "Signal-given", "Signal", signal.type_name.name());
        // RESULT_OK tells the caller a signal was sent.
        setResult(Activity.RESULT_OK);
        supportFinishAfterTransition();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four conditions must hold. A cancelled price picker leaves the screen open and sends
        // nothing.
        if (requestCode == PRICE_RANGE_REQUEST && resultCode == Activity.RESULT_OK && data != null && pendingSignal != null) {
            // String.valueOf turns the serializable currency into text, and a missing extra
            // becomes the text "null".
            pendingSignal.signal.data.put("currency", String.valueOf(data.getSerializableExtra("CurrencyCode")));
            // Missing price extras default to 0.
            pendingSignal.signal.data.put("min_price", data.getFloatExtra("ARG_MIN_PRICE", 0f));
            pendingSignal.signal.data.put("max_price", data.getFloatExtra("ARG_MAX_PRICE", 0f));
            submitSignal(pendingSignal.signal);
        }
    }
}
