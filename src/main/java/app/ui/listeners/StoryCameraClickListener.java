/*
 * Handles clicks on the story capture camera screen, with the action field choosing the behaviour.
 * Action 0 closes the activity with its exit transition, and 1 captures through the preview's
 * camera view. Action 2 flips between front and back cameras. Any other value either asks again
 * for the camera permission or opens this app's settings page.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import controller.CameraParams;

import com.soltator.camera.CameraPreviewFragment;
import com.soltator.fragments.StoryCaptureCameraFragment;

public final class StoryCameraClickListener implements View.OnClickListener {

    public final int action;
    public final StoryCaptureCameraFragment fragment;

    @Override
    public final  void onClick(View view) {
        switch (this.action) {
            case 0: {
                fragment.getActivity().supportFinishAfterTransition();
                break;
            }
            case 1: {
                fragment.cameraPreview.cameraView.capture(false, false);
                break;

            }
            case 2: {
                // Switch to the first camera facing the other way
                CameraPreviewFragment cameraPreview = fragment.cameraPreview;
                // The flag is flipped before the search, so it stays flipped even when no camera
                // of the new facing exists and the open camera is left unchanged.
                cameraPreview.frontFacing = !cameraPreview.frontFacing;
                int cameraCount = cameraPreview.cameraView.cameraInfo.getCount();
                int index = 0;
                // Example: with cameras [back, front] and frontFacing going from false to true,
                // index 1 matches, is stored in options.cameraId, and is opened.
                while (index < cameraCount) {
                    if (cameraPreview.frontFacing && cameraPreview.cameraView.cameraInfo.getFacing(index) == CameraParams.Facing.FACING_FRONT || !cameraPreview.frontFacing && cameraPreview.cameraView.cameraInfo.getFacing(index) == CameraParams.Facing.FACING_BACK) {
                        cameraPreview.options.cameraId = index;
                        cameraPreview.cameraView.openCamera(index);
                        // Returns at the first match, so only one camera is opened.
                        return;
                    }
                    index++;
                }
                break;
            }
            default: {

                StoryCaptureCameraFragment storyCaptureCameraFragment = fragment;
                FragmentActivity activity = storyCaptureCameraFragment.getActivity();
                // Does nothing when the fragment has no activity.
                if (activity != null) {
                    // When a rationale should be shown, ActivityCompat.requestPermissions is called with the camera
                    // permission and code 1. Otherwise this app's details page in system settings
                    // is opened.
                    if (storyCaptureCameraFragment.shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
                        androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CAMERA"}, 1);
                    } else {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        storyCaptureCameraFragment.startActivity(intent);
                    }

                }
                break;
            }

        }
    }

    public StoryCameraClickListener(StoryCaptureCameraFragment storyCaptureCameraFragment, int i) {
        this.action = i;
        this.fragment = storyCaptureCameraFragment;
    }
}
