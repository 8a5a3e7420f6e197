/*
 * Holds an Open Camera Preview driven by a PreviewAppInterface that receives this fragment as its
 * ActivityCallbacks. The camera mode comes from argument "camera_mode", SINGLE when absent.
 * onSaveInstanceState writes the camera id and zoom factor into the bundle that onCreate later
 * hands to PreviewAppInterface on re-creation. Each saved photo is posted on EventBus as a
 * LabelScannedEvent.
 */
package com.soltator.camera;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import net.sourceforge.opencamera.preview.Preview;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import callbacks.ActivityCallbacks;
import events.LabelScannedEvent;

/**
 * The camera preview (argument "camera_mode", a single label by default) with its settings
 * (options); a saved photo is announced as a LabelScannedEvent.
 */
public class CameraPreviewFragment extends Fragment implements ActivityCallbacks {
    public boolean frontFacing;
    public PreviewAppInterface options;
    public Preview cameraView;
    public boolean paused;
    public boolean saveDisabled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // options must exist before the Preview, which is built from it.
        options = new PreviewAppInterface(requireActivity(), savedInstanceState, this);
        cameraView = new Preview(options);
        CameraMode mode = getArguments() != null ? (CameraMode) getArguments().getSerializable("camera_mode") : null;
        options.setCurrentMode(mode != null ? mode : CameraMode.SINGLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment's view is an empty FrameLayout.
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("cameraId", options.cameraId);
        outState.putInt("zoom_factor", options.zoomFactor);
    }

    @Override
    public Preview getPreview() {
        return cameraView;
    }

    @Override
    public void setPaused(boolean paused) {
        // Only recorded here.
        this.paused = paused;
    }

    @Override
    public void onCameraEvent() {
    }

    @Override
    public void onPictureTaken() {
    }

    @Override
    public boolean isSaveDisabled() {
        // Starts false, so saving stays on unless the field is set.
        return saveDisabled;
    }

    @Override
    public void onPictureSaved(File photo) {
        // A null photo still posts an event, with false as its second value; any file gives true.
        EventBus.getDefault().post(new LabelScannedEvent(photo, photo != null));
    }
}
