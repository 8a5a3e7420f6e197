package com.soltator.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.fragments.MediaStoreFragment;

import app.support.AppLog;
import app.support.ImageFileFactory;
import app.tasks2.TaskDispatcher;

import java.io.File;
import java.io.IOException;

import soltator.web.app.R;

/**
 * Picks a photo from the device's photos (MediaStoreFragment) and crops it (extras "CROP_ASPECT_RATIO_X" and
 * "CROP_ASPECT_RATIO_Y"); answers RESULT_OK with the cropped file's URI as data.
 */
public class CapturePostPhotoActivity extends AppCompatActivity implements MediaStoreFragment.MediaCallback {
    public static final int CROP_REQUEST = 2;

    public File croppedFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MediaStoreFragment()).commit();
        }
    }

    /** A cropped photo is the answer; without one the photos stay to pick another. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CROP_REQUEST && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(croppedFile)));
            finish();
        }
    }

    /** A photo tapped in the grid: its content is copied to a file for the crop screen. */
    @Override
    public void onImageSelected(String imageUrl) {
        new TaskDispatcher(this, Uri.parse(imageUrl)).run();
    }

    /** The picked photo goes to the crop screen. */
    public void onImageSelected(File image) {
        try {
            croppedFile = ImageFileFactory.create();
        } catch (IOException e) {
            AppLog.show(this, R.string.error);
            finish();
            return;
        }
        Intent intent = new Intent(this, CropPhotoActivity.class);
        intent.putExtra("source", Uri.fromFile(image));
        intent.putExtra("destination", Uri.fromFile(croppedFile));
        intent.putExtra("from_gallery", true);
        intent.putExtra("CROP_ASPECT_RATIO_X", getIntent().getFloatExtra("CROP_ASPECT_RATIO_X", 1f));
        intent.putExtra("CROP_ASPECT_RATIO_Y", getIntent().getFloatExtra("CROP_ASPECT_RATIO_Y", 1f));
        startActivityForResult(intent, CROP_REQUEST);
    }
}
