package com.soltator.settings;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.soltator.activities.BaseActivity;

import app.callbacks3.DialogCancelHandler;
import soltator.web.app.R;
import sync.UserSyncThread;

/**
 * Loads the signed-in user's profile from the server again behind a progress dialog; the screen
 * closes when that is done or when the dialog is cancelled.
 */
public class RestoreDataActivity extends BaseActivity {
    public ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setOnCancelListener(new DialogCancelHandler(this));
        progressDialog.show();
        new Thread(() -> {
            new UserSyncThread(true).run();
            runOnUiThread(this::finish);
        }).start();
    }

    @Override
    protected void onDestroy() {
        progressDialog.dismiss();
        super.onDestroy();
    }
}
