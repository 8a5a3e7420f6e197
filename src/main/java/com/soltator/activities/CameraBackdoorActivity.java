package com.soltator.activities;

import android.net.Uri;
import android.os.Bundle;

import com.soltator.CoreApplication;
import com.soltator.jobqueue.ScanLabelJob;

/**
 * Hands the incoming URI to a background job and closes.
 */
public class CameraBackdoorActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        // The URI is passed on as given, even when it is null.
        CoreApplication.jobQueue.addJob(new ScanLabelJob(data));
        // Finishes at once, so no screen is shown.
        finish();
    }
}
