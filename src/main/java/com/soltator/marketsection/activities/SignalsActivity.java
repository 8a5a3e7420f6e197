/*
 * Reads the wine and band details from the launch intent. If the vintage and its local wine are
 * stored, it shows the wine name followed by the year. The two buttons get listeners that carry
 * these ids. When the screen opened for a negative signal returns RESULT_OK under request 9003,
 * this screen passes RESULT_OK to its own caller and closes.
 */
package com.soltator.marketsection.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.marketsection.R;

import app.callbacks3.ActionClickListener;
import market.callbacks.NegativeSignalClickListener;
import pj.DaoSession;
import signals.SignalsHelper;

/**
 * Asks what the user thinks of a band's wine (extras VINTAGE_ID, wine_id, price_id, UUID,
 * BAND_TYPE, band_id): "more like this" sends a positive signal, "not for me" asks why (9003).
 */
public class SignalsActivity extends BaseActivity {
    public static final int NEGATIVE_SIGNAL_REQUEST = 9003;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signals);
        Intent intent = getIntent();
        // Missing extras give 0 for the vintage id and -1 for the wine id.
        long vintageId = intent.getLongExtra("VINTAGE_ID", 0L);
        long wineId = intent.getLongExtra("wine_id", -1L);
        String bandType = intent.getStringExtra("BAND_TYPE");
        Vintage vintage = DaoSession.getVintageDao().load(vintageId);
        // Without a stored vintage or its local wine, the name view keeps whatever the layout
        // gives it.
        if (vintage != null && vintage.getLocal_wine() != null) {
            ((TextView) findViewById(R.id.signal_wine_name)).setText(vintage.getLocal_wine().getName() + " " + vintage.getYear());
        }
        // The model collects the uuid, band type and vintage id for the negative-signal listener.
        SignalsHelper.SuperCardModel model = new SignalsHelper.SuperCardModel();
        model.uuid = intent.getStringExtra("UUID");
        model.bandType = bandType;
        model.vintageId = vintageId;
        // The positive listener gets the band type, wine, vintage and band id; its third argument
        // is passed as null.
        findViewById(R.id.signal_positive).setOnClickListener(new ActionClickListener(this, bandType, null, wineId, vintageId, intent.getStringExtra("band_id")));
        // A missing price_id extra gives 0.
        findViewById(R.id.signal_negative).setOnClickListener(new NegativeSignalClickListener(this, model, vintageId, wineId,
                intent.getLongExtra("price_id", 0L), model.uuid, bandType));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result leaves this screen open.
        if (requestCode == NEGATIVE_SIGNAL_REQUEST && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            supportFinishAfterTransition();
        }
    }
}
