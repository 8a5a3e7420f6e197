package com.soltator.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.fragments.ScanningFragmentForRetake;

import java.io.File;

import app.callbacks3.RetakeHideRunnable;
import app.injection.AnalyticsParams;
import soltator.web.app.R;

/**
 * The label camera opened to take a label photo again: the photo in the intent's data is shown
 * over the camera (ScanningFragmentForRetake) until Retake drops it; the new photo is kept as the
 * label camera keeps it. overlayView covers the screen until RetakeHideRunnable fades it out.
 */
public class CaptureCameraActivityForRetake extends CaptureCameraActivity {

    public View overlayView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsParams.properties.put("Retake", "true");
        if (savedInstanceState == null && getIntent().getData() != null && getIntent().getData().getPath() != null) {
            ScanningFragmentForRetake photo = new ScanningFragmentForRetake();
            photo.photoFile = new File(getIntent().getData().getPath());
            getSupportFragmentManager().beginTransaction().add(R.id.camera_container, photo).addToBackStack(null).commit();
        }
        this.overlayView = new View(this);
        this.overlayView.setBackgroundColor(Color.BLACK);
        addContentView(this.overlayView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.overlayView.post(new RetakeHideRunnable(this));
    }
}
