/*
 * Click handler that opens the image at the stored URI in a full-image screen via ViewUtils,
 * passing the list activity and its image view; when no URI was given the click does nothing.
 */
package com.soltator.activities;

import android.net.Uri;
import android.view.View;

import com.soltator.views.ViewUtils;

public class ImageClickListener implements View.OnClickListener {

    public final Uri imageUri;
    public final WineListForChangeWine listActivity;

    public ImageClickListener(WineListForChangeWine listActivity, Uri imageUri) {
        this.listActivity = listActivity;
        this.imageUri = imageUri;
    }

    @Override
    public void onClick(View view) {
        if (imageUri != null) {
            ViewUtils.startShowImageActivity(listActivity, imageUri.toString(), listActivity.imageView, null);
        }
    }
}
