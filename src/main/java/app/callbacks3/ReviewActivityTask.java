/*
 * Runnable for ReviewActivity whose type code picks the job. Code 0 creates a temp JPEG in a tmp
 * folder under the app cache and downloads the label image into it. Code 1 switches to a
 * transparent toolbar, and any other code to an opaque one. The two toolbar modes are opposites:
 * elevation 0 or 1, transparent or themed status bar color, and up button off or on. The rating
 * hint is hidden in the transparent mode and shown in the opaque one only while no rating is set.
 */
package app.callbacks3;

import androidx.appcompat.app.ActionBar;

import com.soltator.CoreApplication;
import com.soltator.activities.ReviewActivity;

import java.io.File;

import app.images.ImageDownloader;
import app.support.UriResolver;
import soltator.web.app.R;

public final class ReviewActivityTask implements Runnable {
    public final int type;
    public final ReviewActivity activity;

    public ReviewActivityTask(ReviewActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    private void prepareTempImage() {
        ReviewActivity reviewActivity = this.activity;
        try {
            // If the folder cannot be made, createTempFile throws and the catch below ends the
            // task quietly.
            File file = new File(CoreApplication.instance.getCacheDir(), "/tmp");
            if (!file.exists()) {
                file.mkdir();
            }
            // The file is assigned to the activity before the download starts.
            reviewActivity.tempImageFile = File.createTempFile("image_", ".jpg", file);
            // The user vintage's label scan takes precedence; the activity's own labelScan is used
            // only when there is no user vintage.
            if (reviewActivity.userVintage != null) {
                ImageDownloader.download(reviewActivity.tempImageFile, UriResolver.toSchemeUri(reviewActivity.userVintage.getLabelScan().getImage_id()));
                return;
            }
            ImageDownloader.download(reviewActivity.tempImageFile, UriResolver.toSchemeUri(reviewActivity.labelScan.getImage_id()));
            return;
        }
        catch (Exception e) {
            // Any exception, such as a null label scan, ends the task silently and can leave
            // tempImageFile pointing at an empty file.
            return;
        }
    }

    private void showOpaqueToolbar() {
        ReviewActivity reviewActivity = this.activity;
        androidx.core.view.ViewCompat.setElevation(reviewActivity.toolbar, 1.0f);
        int statusBarColor = androidx.core.content.ContextCompat.getColor(reviewActivity.getBaseContext(), R.color.ruby_bold_247);
        reviewActivity.getWindow().setStatusBarColor(statusBarColor);
        ActionBar actionBar = reviewActivity.actionBar;
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The hint appears only while the rating bar still reads 0.
        if (reviewActivity.ratingBar.getRating() == 0.0f) {
            reviewActivity.ratingHint.show();
        }
    }

    private void showTransparentToolbar() {
        ReviewActivity reviewActivity = this.activity;
        androidx.core.view.ViewCompat.setElevation(reviewActivity.toolbar, 0.0f);
        int statusBarColor = androidx.core.content.ContextCompat.getColor(reviewActivity.getBaseContext(), android.R.color.transparent);
        reviewActivity.getWindow().setStatusBarColor(statusBarColor);
        ActionBar actionBar = reviewActivity.actionBar;
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        // Leaving opaque mode always hides the hint, whatever the rating.
        reviewActivity.ratingHint.hide();
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                this.prepareTempImage();
                return;
            }
            case 1: {
                this.showTransparentToolbar();
                return;
            }
            default:
        }
        this.showOpaqueToolbar();
    }
}
