package app.callbacks3;

import android.net.Uri;
import android.view.View;

import com.soltator.activities.UnmatchedPreviewActivity;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * Shows the unmatched label photo once loaded; a photo that fails with its rounded corners is
 * loaded again as it is.
 */
public final class PreviewImageCallback implements Callback {
    public final UnmatchedPreviewActivity activity;
    public final Uri uri;

    public PreviewImageCallback(UnmatchedPreviewActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void onSuccess() {
        activity.previewImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Exception e) {
        Picasso.get().load(uri).into(activity.previewImage, new Callback.EmptyCallback() {
            @Override
            public void onSuccess() {
                activity.previewImage.setVisibility(View.VISIBLE);
            }
        });
    }
}
