package com.soltator.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.support.AppLog;
import app.support.ImageFileFactory;
import app.tasks2.TaskDispatcher;

import java.io.File;
import java.io.IOException;

import soltator.web.app.R;

/**
 * Picks a photo from the gallery and crops it (extras "CROP_ASPECT_RATIO_X" and
 * "CROP_ASPECT_RATIO_Y"); answers RESULT_OK with the cropped file's URI as data.
 */
public class CapturePostPhotoActivity extends AppCompatActivity {
    public static final int PICK_REQUEST = 1;
    public static final int CROP_REQUEST = 2;

    public File croppedFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            finish();
        } else if (requestCode == PICK_REQUEST && data != null && data.getData() != null) {
            new TaskDispatcher(this, data.getData()).run();
        } else if (requestCode == CROP_REQUEST) {
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(croppedFile)));
            finish();
        }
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
