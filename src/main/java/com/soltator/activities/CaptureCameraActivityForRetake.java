package com.soltator.activities;

import android.os.Bundle;
import android.view.View;

/**
 * The label camera opened to take a label photo again. overlayView covers the screen until
 * RetakeHideRunnable fades it out.
 */
public class CaptureCameraActivityForRetake extends CaptureCameraActivity {

    public View overlayView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.overlayView = new View(this);
        setContentView(this.overlayView);
    }
}
