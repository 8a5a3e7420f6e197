/*
 * Builds the story camera screen in code. A FrameLayout that carries the preview id holds a row of
 * four buttons. Each button's StoryCameraClickListener gets this fragment and the button's index
 * as its action. A CameraPreviewFragment is added as a child fragment into that same FrameLayout.
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.soltator.camera.CameraPreviewFragment;

import app.ui.listeners.StoryCameraClickListener;
import soltator.web.app.R;

/**
 * Takes the photo of a user story: the camera preview with close, capture, switch-camera and
 * camera-permission buttons.
 */
public class StoryCaptureCameraFragment extends Fragment {
    public CameraPreviewFragment cameraPreview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setId(R.id.story_camera_preview);
        LinearLayout buttons = new LinearLayout(inflater.getContext());
        // The order here fixes the action numbers: 0 close, 1 capture, 2 switch camera, 3 allow
        // camera.
        int[] labels = {R.string.close, R.string.capture_photo, R.string.switch_camera, R.string.allow_camera};
        for (int action = 0; action < labels.length; action++) {
            Button button = new Button(inflater.getContext());
            button.setText(labels[action]);
            button.setOnClickListener(new StoryCameraClickListener(this, action));
            buttons.addView(button);
        }
        root.addView(buttons);
        // After recreation the child fragment manager restores the preview on its own, so it is
        // looked up first; adding another would stack a second preview.
        cameraPreview = (CameraPreviewFragment) getChildFragmentManager().findFragmentById(R.id.story_camera_preview);
        if (cameraPreview == null) {
            cameraPreview = new CameraPreviewFragment();
            getChildFragmentManager().beginTransaction().add(R.id.story_camera_preview, cameraPreview).commit();
        }
        return root;
    }
}
