package app.posts;

import android.app.Activity;
import android.view.View;

import app.support.DialogHelper;
import app.tasks.EventDispatcher;

/**
 * The "post a photo" button: once the user may post, the photo screen opens.
 */
public class CapturePhotoAction implements View.OnClickListener {
    public final Activity activity;

    public CapturePhotoAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DialogHelper.show(activity, new EventDispatcher(this));
    }
}
