/*
 * Hosts a uCrop fragment that crops the source image into the destination URI at the requested
 * aspect ratio, with its own done and cancel buttons. uCrop reports its busy state and the
 * finished crop through the fragment callback, and a finished crop is passed on with the
 * destination file, or with null when it did not succeed.
 */
package com.soltator.activities;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks3.CropPhotoClickListener;
import app.clicklisteners.ClickDispatcher;
import app.support.AppLog;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropFragment;
import com.yalantis.ucrop.UCropFragmentCallback;

import java.io.File;

import soltator.web.app.R;

/**
 * Crops a photo (extras "source" and "destination", file URIs, "CROP_ASPECT_RATIO_X" and
 * "CROP_ASPECT_RATIO_Y", and "from_gallery") into the destination file; answers RESULT_OK once it
 * is written.
 */
public class CropPhotoActivity extends AppCompatActivity implements UCropFragmentCallback {
    public UCropFragment cropFragment;
    public boolean fromGallery;
    public File destination;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_photo);
        fromGallery = getIntent().getBooleanExtra("from_gallery", false);
        Uri source = getIntent().getParcelableExtra("source");
        Uri destinationUri = getIntent().getParcelableExtra("destination");
        // The destination URI's path is reused as a java.io.File; onCropFinish hands this file on
        // after a successful crop.
        destination = new File(destinationUri.getPath());
        // Either ratio extra defaults to 1, so with neither set the crop frame is square; for
        // example, 16 and 9 give a 16:9 frame.
        cropFragment = UCrop.of(source, destinationUri)
                .withAspectRatio(getIntent().getFloatExtra("CROP_ASPECT_RATIO_X", 1f), getIntent().getFloatExtra("CROP_ASPECT_RATIO_Y", 1f))
                .getFragment(new Bundle());
        getSupportFragmentManager().beginTransaction().replace(R.id.crop_container, cropFragment).commit();
        findViewById(R.id.crop_done).setOnClickListener(new CropPhotoClickListener(this, 0));
        findViewById(R.id.crop_cancel).setOnClickListener(new CropPhotoClickListener(this, 1));
    }

    public void onCancelClick() {
        setResult(RESULT_CANCELED);
        // Finishes after any shared-element return transition has run.
        supportFinishAfterTransition();
    }

    public void onCropFailed() {
        AppLog.show(this, R.string.error);
    }

    @Override
    public void loadingProgress(boolean showLoader) {
        // The done button stays disabled while uCrop reports it is busy, so it cannot be tapped
        // mid-crop.
        findViewById(R.id.crop_done).setEnabled(!showLoader);
    }

    @Override
    public void onCropFinish(UCropFragment.UCropResult result) {
        // A result code other than RESULT_OK passes null instead of the file, and the done button
        // is the view handed to the dispatcher.
        new ClickDispatcher(this, result.mResultCode == RESULT_OK ? destination : null).onClick(findViewById(R.id.crop_done));
    }
}
