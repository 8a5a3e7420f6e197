package com.soltator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import java.io.File;

import app.ui.listeners.RetakeClickListener;
import soltator.web.app.R;

/**
 * Shows a label photo just taken (photoFile) with a button to take it again.
 */
public class ScanningFragmentForRetake extends Fragment {
    public File photoFile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Button retakeButton = new Button(inflater.getContext());
        retakeButton.setText(R.string.retake_photo);
        retakeButton.setOnClickListener(new RetakeClickListener(this));
        return retakeButton;
    }

    /** Drops the photo and goes back to the camera. */
    public static void onRetakeClick(ScanningFragmentForRetake fragment) {
        if (fragment.photoFile != null) {
            fragment.photoFile.delete();
            fragment.photoFile = null;
        }
        fragment.getParentFragmentManager().popBackStack();
    }
}
