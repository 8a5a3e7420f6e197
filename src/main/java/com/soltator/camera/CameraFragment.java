package com.soltator.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.tasks.EventDispatcher;

import java.io.File;

import soltator.web.app.R;

/**
 * Takes a photo with the device's camera app (argument "camera_mode"; a wine list once the wine
 * list tab was shown) and keeps it as a label scan; the screen closes once it is saved.
 */
public class CameraFragment extends Fragment {
    public static final int CAPTURE_REQUEST = 1;

    /** Set when the wine list tab was shown, so the next camera takes a wine list. */
    public static boolean wineListSelected;

    public CameraMode mode = CameraMode.SINGLE;

    public static void onWineListSelected() {
        wineListSelected = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CameraMode argument = getArguments() != null ? (CameraMode) getArguments().getSerializable("camera_mode") : null;
        mode = argument != null ? argument : wineListSelected ? CameraMode.WINE_LIST : CameraMode.SINGLE;
        wineListSelected = false;
        View view = inflater.inflate(R.layout.fragment_camera, container, false);
        view.findViewById(R.id.camera_capture).setOnClickListener(v -> startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAPTURE_REQUEST));
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAPTURE_REQUEST && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
            new EventDispatcher(this).onPhotoCaptured((Bitmap) data.getExtras().get("data"));
        }
    }

    /** The photo is kept as a label scan; the camera closes. */
    public void onImageSaved(File imageFile) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
