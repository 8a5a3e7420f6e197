package com.soltator.activities;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.soltator.camera.CameraFragment;

import app.injection.ActivityComponentBase;
import soltator.web.app.R;

/**
 * The label camera screen: it hosts the camera (CameraFragment, in the "camera_mode" the intent
 * names, a single label by default). Its analytics tracker is filled by the activity component.
 */
public class CaptureCameraActivity extends BaseActivity {

    @Override
    public void inject() {
        super.inject();
        ((ActivityComponentBase) generatedComponent()).injectCaptureCameraActivity(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.camera_container);
        setContentView(container);
        if (savedInstanceState == null) {
            CameraFragment camera = new CameraFragment();
            Bundle args = new Bundle();
            args.putSerializable("camera_mode", getIntent().getSerializableExtra("camera_mode"));
            camera.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.camera_container, camera).commit();
        }
    }
}
