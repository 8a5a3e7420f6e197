/*
 * Shows a captured photo full-screen on black, with a retake button beneath it. onCreateView
 * builds the layout in code and decodes photoFile into the image. photoFile therefore has to be
 * set before the view is created. The button's RetakeClickListener receives this fragment, and
 * onRetakeClick deletes the file, clears the field and pops the back stack.
 */
package com.soltator.fragments;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import app.ui.listeners.RetakeClickListener;
import soltator.web.app.R;

/**
 * Shows a label photo (photoFile) over the camera with a button to take it again.
 */
public class ScanningFragmentForRetake extends Fragment {
    public File photoFile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.BLACK);
        // A clickable view consumes touches, so taps on the black area do not reach the views
        // behind it.
        layout.setClickable(true);
        ImageView photo = new ImageView(inflater.getContext());
        photo.setId(R.id.retake_image);
        try {
            // A null photoFile gives an empty array. decodeByteArray returns null for empty or
            // undecodable bytes, and setImageBitmap(null) leaves the image blank.
            byte[] jpeg = photoFile != null ? Files.readAllBytes(photoFile.toPath()) : new byte[0];
            photo.setImageBitmap(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
        } catch (IOException e) {
            // An unreadable photo leaves the picture empty.
        }
        // A height of 0 with weight 1 gives the photo all the height the button does not take.
        layout.addView(photo, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button retakeButton = new Button(inflater.getContext());
        retakeButton.setId(R.id.retake_button);
        retakeButton.setText(R.string.retake_photo);
        retakeButton.setOnClickListener(new RetakeClickListener(this));
        layout.addView(retakeButton);
        return layout;
    }

    /** Drops the photo and goes back to the camera. */
    public static void onRetakeClick(ScanningFragmentForRetake fragment) {
        // The null check lets a second click skip the delete and still go back.
        if (fragment.photoFile != null) {
            fragment.photoFile.delete();
            fragment.photoFile = null;
        }
        // popBackStack is asynchronous: the fragment is removed on a later pass of the main
        // thread.
        fragment.getParentFragmentManager().popBackStack();
    }
}
