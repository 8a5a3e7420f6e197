package com.soltator.usercorrections.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.Corrections;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jobqueue.UpdateUserVintageJob;

import app.dialogs.DialogClickHandler;
import pj.DaoSession;
import soltator.web.app.R;

/**
 * Corrects the winery, wine and year of one of the user's wines (extra LOCAL_USER_VINTAGE_ID):
 * the correction is kept with the entry (its local corrections), which the wine page and the
 * lists show in place of the wine's own names, and the entry is synced. An entry that is gone
 * gets a message whose OK goes back (DialogClickHandler 8).
 */
public class EditWineSearchActivity extends BaseActivity {
    public long localUserVintageId;
    public UserVintage userVintage;
    public EditText wineryName;
    public EditText wineName;
    public EditText vintageYear;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_wine);
        localUserVintageId = getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0);
        wineryName = findViewById(R.id.winery_name);
        wineName = findViewById(R.id.wine_name);
        vintageYear = findViewById(R.id.vintage_year);
        userVintage = DaoSession.getUserVintageDao().load(localUserVintageId);
        if (userVintage == null) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.edit_wine_entry_missing)
                    .setPositiveButton(R.string.ok, new DialogClickHandler(this))
                    .setCancelable(false)
                    .show();
            return;
        }
        Corrections corrections = userVintage.getLocal_corrections();
        Vintage vintage = userVintage.getLocal_vintage();
        if (vintage != null) {
            vintageYear.setText(vintage.getYear());
            if (vintage.getLocal_wine() != null) {
                wineName.setText(vintage.getLocal_wine().getName());
                if (vintage.getLocal_wine().getLocal_winery() != null) {
                    wineryName.setText(vintage.getLocal_wine().getLocal_winery().getName());
                }
            }
        }
        // A correction holds only what was corrected (Correct info keeps the name alone).
        if (corrections != null) {
            if (!TextUtils.isEmpty(corrections.getWinery_name())) {
                wineryName.setText(corrections.getWinery_name());
            }
            if (!TextUtils.isEmpty(corrections.getWine_name())) {
                wineName.setText(corrections.getWine_name());
            }
            if (!TextUtils.isEmpty(corrections.getVintage_year())) {
                vintageYear.setText(corrections.getVintage_year());
            }
        }
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveCorrections();
            }
        });
    }

    /** Keeps the typed names (blank ones as none) with the entry, sends them and closes with RESULT_OK. */
    public void saveCorrections() {
        Corrections corrections = userVintage.getLocal_corrections();
        if (corrections == null) {
            corrections = new Corrections();
            corrections.setUser_vintage_id(userVintage.getLocal_id());
        }
        corrections.setWinery_name(typed(wineryName));
        corrections.setWine_name(typed(wineName));
        corrections.setVintage_year(typed(vintageYear));
        DaoSession.getSession().getCorrectionsDao().insertOrReplace(corrections);
        userVintage.setLocal_corrections(corrections);
        userVintage.update();
        CoreApplication.jobManager.addJobInBackground(new UpdateUserVintageJob(userVintage));
        setResult(RESULT_OK, new Intent().putExtra("LOCAL_USER_VINTAGE_ID", localUserVintageId));
        supportFinishAfterTransition();
    }

    private static String typed(EditText input) {
        String text = input.getText().toString().trim();
        return TextUtils.isEmpty(text) ? null : text;
    }
}
