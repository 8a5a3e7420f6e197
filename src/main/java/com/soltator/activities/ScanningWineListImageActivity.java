package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.soltator.CoreApplication;
import com.soltator.restmanager.jsonModels.MenuScanFull;

import java.io.File;

import app.callbacks3.MenuScanCallback;
import app.support.TextRecognitionHelper;
import events.MenuScanResultEvent;
import soltator.web.app.R;

/**
 * Shows progress while the wine list picture given as the intent's data is read; the scan's id
 * goes back as the "menuScanId" result, and the wines its text names are shown
 * (WineListResultActivity).
 */
public class ScanningWineListImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(this));
        TextRecognitionHelper.recognizeUri(this, getIntent().getData(), new MenuScanCallback(this));
    }

    public void onEventMainThread(MenuScanResultEvent event) {
        onScanFinished(event.scan);
    }

    /** A null scan means the picture could not be read. */
    public void onScanFinished(MenuScanFull scan) {
        if (scan == null) {
            CoreApplication.showToast(R.string.error);
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("menuScanId", scan.id));
            startActivity(new Intent(this, WineListResultActivity.class).putExtra("menu_scan_text", scan.text)
                    .putExtra("high_res_image", new File(getIntent().getData().getPath())));
        }
        finish();
    }
}
