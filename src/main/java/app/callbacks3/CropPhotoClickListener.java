/*
 * Click listener for the crop screen: type 0 crops and any other type cancels through the
 * activity. A crop click acts only while the uCrop fragment is attached. It then logs an analytics
 * event tagged Gallery or Camera by the activity's fromGallery flag and asks the fragment to crop
 * and save the image.
 */
package app.callbacks3;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.soltator.activities.CropPhotoActivity;
import com.yalantis.ucrop.UCropFragment;

import analytics.Analytics;

public final class CropPhotoClickListener implements View.OnClickListener {
    public final int type;
    public final CropPhotoActivity activity;

    public CropPhotoClickListener(CropPhotoActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    private void onSecondaryClick(View view) {
        CropPhotoActivity cropPhotoActivity = this.activity;
        cropPhotoActivity.onCancelClick();
    }

    private void onCropClick(View view) {
        CropPhotoActivity cropPhotoActivity = this.activity;
        Fragment fragment = cropPhotoActivity.cropFragment;
        // A missing or detached fragment makes the click a no-op, so taps before the fragment is
        // added do nothing.
        if (fragment != null && fragment.isAdded()) {
            Analytics analytics = Analytics.getInstance();
            Analytics.AnalyticsEvent analyticsEvent = Analytics.AnalyticsEvent.FRIENDS_STORIES_NEW;
            String source = cropPhotoActivity.fromGallery ? "Gallery" : "Camera";
            analytics.track(analyticsEvent, "Type", source);
            UCropFragment uCropFragment = cropPhotoActivity.cropFragment;
            uCropFragment.cropAndSaveImage();
        }
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                this.onCropClick(view);
                return;
            }
            default:
        }
        this.onSecondaryClick(view);
    }
}
