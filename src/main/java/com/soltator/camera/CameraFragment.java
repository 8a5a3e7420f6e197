package com.soltator.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.tasks.EventDispatcher;
import callbacks.ActivityCallbacks;
import camera.CameraFragmentCallback;

import com.soltator.CoreApplication;
import com.soltator.fragments.WineListFragment;

import events.LabelScannedEvent;
import events.WineListScannedEvent;

import net.sourceforge.opencamera.preview.Preview;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import soltator.web.app.R;

/**
 * The label camera (argument "camera_mode"; a wine list once the wine list tab was shown): the
 * camera preview (PreviewAppInterface over Open Camera's preview) takes a photo, which is kept as a
 * label scan and announced; the screen closes once it is saved. A wine list camera shows its guide
 * page (WineListFragment) over the preview first.
 */
public class CameraFragment extends Fragment implements ActivityCallbacks, CameraFragmentCallback {
    public static final int CAPTURE_REQUEST = 1;

    /** Set when the wine list tab was shown, so the next camera takes a wine list. */
    public static boolean wineListSelected;

    public CameraMode mode = CameraMode.SINGLE;
    public PreviewAppInterface options;
    public Preview cameraView;

    public static void onWineListSelected() {
        wineListSelected = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CameraMode argument = getArguments() != null ? (CameraMode) getArguments().getSerializable("camera_mode") : null;
        mode = argument != null ? argument : wineListSelected ? CameraMode.WINE_LIST : CameraMode.SINGLE;
        wineListSelected = false;
        options = new PreviewAppInterface(requireActivity(), savedInstanceState, this);
        cameraView = new Preview(options);
        options.setCurrentMode(mode);
        View view = inflater.inflate(R.layout.fragment_camera, container, false);
        view.findViewById(R.id.camera_capture).setOnClickListener(v -> cameraView.capture(false, false));
        // A wine list is taken behind its guide page, which the user dismisses once.
        if (CameraMode.WINE_LIST.equals(mode) && savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().add(R.id.camera_guide, new WineListFragment()).commit();
        }
        return view;
    }

    /** While the wine list guide shows, no photo is taken. */
    @Override
    public void onGuideShown() {
        getView().findViewById(R.id.camera_capture).setVisibility(View.GONE);
    }

    @Override
    public void onGuideDismissed() {
        getView().findViewById(R.id.camera_capture).setVisibility(View.VISIBLE);
    }

    @Override
    public void onGuideRequired() {
    }

    @Override
    public void onWineListVisible() {
        mode = CameraMode.WINE_LIST;
        options.setCurrentMode(mode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAPTURE_REQUEST && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
            new EventDispatcher(this).onPhotoCaptured((Bitmap) data.getExtras().get("data"));
        }
    }

    @Override
    public Preview getPreview() {
        return cameraView;
    }

    @Override
    public void setPaused(boolean paused) {
    }

    @Override
    public void onCameraEvent() {
    }

    @Override
    public void onPictureTaken() {
    }

    /** The preview only writes the photo; it is kept as a label scan through onPhotoCaptured. */
    @Override
    public boolean isSaveDisabled() {
        return true;
    }

    @Override
    public void onPictureSaved(File photo) {
        Bitmap bitmap = null;
        try {
            byte[] jpeg = photo != null ? Files.readAllBytes(photo.toPath()) : new byte[0];
            bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        } catch (IOException e) {
            // The photo cannot be read back.
        }
        if (bitmap == null) {
            CoreApplication.showToast(R.string.failed_to_save_photo);
            return;
        }
        new EventDispatcher(this).onPhotoCaptured(bitmap);
    }

    /** The photo is kept as a label scan and announced; the camera closes. */
    public void onImageSaved(File imageFile) {
        EventBus.getDefault().post(CameraMode.WINE_LIST.equals(mode) ? new WineListScannedEvent(imageFile, true) : new LabelScannedEvent(imageFile, true));
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
