/*
 * Loads the label scan for the "local_label_id" extra and closes at once if the scan or its image
 * id is missing. Otherwise it parses the stored image id as a URI and runs a TaskDispatcher with
 * it. The help link's listener is attached before that lookup with the same id, so it is set even
 * when the screen then closes.
 */
package com.soltator.activities;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks3.UnmatchedHelpClickListener;
import app.tasks2.TaskDispatcher;

import com.soltator.databasemanager.vivinomodels.LabelScan;

import pj.DaoSession;
import soltator.web.app.R;

/**
 * A label photo the server could not match (extra "local_label_id"): the photo and a link to the
 * help article about unmatched scans.
 */
public class UnmatchedPreviewActivity extends AppCompatActivity {
    public ImageView previewImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unmatched_preview);
        previewImage = findViewById(R.id.preview_image);
        // A missing extra gives id 0, which is still used for both the help listener and the
        // lookup.
        long labelScanId = getIntent().getLongExtra("local_label_id", 0L);
        findViewById(R.id.unmatched_help).setOnClickListener(new UnmatchedHelpClickListener(this, labelScanId));
        LabelScan labelScan = DaoSession.getLabelScanDao().load(labelScanId);
        if (labelScan == null || labelScan.getImage_id() == null) {
            finish();
            return;
        }
        // run() is called directly, so this work happens on the main thread within onCreate.
        new TaskDispatcher(this, Uri.parse(labelScan.getImage_id())).run();
    }
}
