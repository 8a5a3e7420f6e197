package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.CellarHistory;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import pj.DaoSession;
import soltator.web.app.R;

/**
 * The cellar of one wine, opened from the wine page's log (ActionClickListener2 kind 8) with
 * LOCAL_USER_VINTAGE_ID or VINTAGE_ID: the bottles in the cellar now, and buttons that add or drink
 * bottles through MyCellarTransactionsActivity. A recorded change goes back to the wine page as this
 * screen's result (the user's entry of the wine, new or not).
 */
public class MyCellarActivity extends BaseActivity {
    public static final int TRANSACTION_REQUEST = 1;

    public Vintage vintage;
    public Long userVintageId;
    public TextView bottlesView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Long vintageId = getIntent().getLongExtra("VINTAGE_ID", 0L);
        if (getIntent().hasExtra("LOCAL_USER_VINTAGE_ID")) {
            userVintageId = getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0L);
            UserVintage userVintage = DaoSession.getUserVintageDao().load(userVintageId);
            vintageId = userVintage != null ? userVintage.getVintage_id() : null;
        }
        vintage = vintageId != null ? DaoSession.getVintageDao().load(vintageId) : null;
        if (vintage == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_my_cellar);
        setTitle(R.string.my_cellar);
        bottlesView = findViewById(R.id.cellar_count);
        findViewById(R.id.cellar_add).setOnClickListener(view -> record("add_wine"));
        findViewById(R.id.cellar_remove).setOnClickListener(view -> record("drink_wine"));
        showBottles();
    }

    /** The bottles of the wine in the cellar now (its cellar totals). */
    public void showBottles() {
        CellarHistory totals = DaoSession.getCellarHistoryDao().load(vintage.getId());
        int available = totals != null ? Math.max(0, totals.getAvailable()) : 0;
        bottlesView.setText(getResources().getQuantityString(R.plurals.bottle_plural, available, available));
    }

    /** Opens the cellar record screen in its mode: "add_wine" or "drink_wine". */
    public void record(String from) {
        Intent intent = new Intent(this, MyCellarTransactionsActivity.class).putExtra("VINTAGE_ID", vintage.getId()).putExtra("from", from);
        if (userVintageId != null) {
            intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintageId);
        }
        startActivityForResult(intent, TRANSACTION_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TRANSACTION_REQUEST && resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("LOCAL_USER_VINTAGE_ID")) {
                userVintageId = data.getLongExtra("LOCAL_USER_VINTAGE_ID", 0L);
            }
            showBottles();
            Intent result = new Intent().putExtra("reset", true);
            if (userVintageId != null) {
                result.putExtra("LOCAL_USER_VINTAGE_ID", userVintageId);
            }
            setResult(RESULT_OK, result);
        }
    }
}
