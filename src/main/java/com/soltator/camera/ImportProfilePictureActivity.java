/*
 * Lets the user pick an image through a system chooser and copies it to the cache as
 * profile_photo.jpg. It stores that file's URI under pref_key_logo so the photo can show at once,
 * and queues UpdateUserPhotoWorker through ConnectedWorker under the unique name
 * "queue_user_photo". The activity finishes after every result: picked, cancelled or failed.
 */
package com.soltator.camera;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.UpdateUserPhotoWorker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import soltator.web.app.R;

/**
 * Picks a picture for the profile photo: it is shown at once (pref_key_logo) and uploaded once
 * online. Closes when the pick is done or cancelled.
 */
public class ImportProfilePictureActivity extends BaseActivity {
    public static final int PICK_IMAGE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On re-creation the chooser is already open, so it is started only on the first create.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            startActivityForResult(Intent.createChooser(pick, getString(R.string.profile_photo)), PICK_IMAGE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // The picked content URI is copied so that the preference and the worker both use
                // a file path inside this app's cache.
                File photo = copyToCache(data.getData());
                CoreApplication.instance.getPreferences().edit().putString("pref_key_logo", Uri.fromFile(photo).toString()).apply();
                Data input = new Data.Builder().putString("PROFILE_IMAGE_PATH", photo.getPath()).build();
                // REPLACE drops any upload still pending under the same name, so only the latest
                // pick is sent.
                ConnectedWorker.enqueueUnique("queue_user_photo", input, UpdateUserPhotoWorker.class, ExistingWorkPolicy.REPLACE);
            } catch (IOException e) {
                // When the copy fails, no preference is written and no work is queued.
                showMessage(getString(R.string.profile_photo_not_read));
            }
        }
        finish();
    }

    public final File copyToCache(Uri uri) throws IOException {
        // The fixed name means each pick overwrites the previous copy.
        File photo = new File(getCacheDir(), "profile_photo.jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(photo)) {
            // openInputStream can return null; turning that into an IOException sends it to the
            // caller's error message.
            if (in == null) {
                throw new IOException("no content at " + uri);
            }
            byte[] buffer = new byte[8192];
            // Copies in 8 KiB chunks until read returns -1; try-with-resources closes both streams
            // even when a read or write throws.
            for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                out.write(buffer, 0, read);
            }
        }
        return photo;
    }
}
