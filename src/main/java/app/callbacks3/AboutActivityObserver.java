package app.callbacks3;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.lifecycle.Observer;

import com.soltator.activities.AboutActivity;

import soltator.web.app.R;

/**
 * Watches the About screen's user token (mode 1, the only one): a token is copied to the clipboard,
 * a missing one is reported as an error.
 */
public final class AboutActivityObserver implements Observer<String> {
    public final AboutActivity activity;
    public final int mode;

    public AboutActivityObserver(AboutActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onChanged(String token) {
        if (token == null) {
            activity.showMessage(activity.getString(R.string.oops_error));
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("user token", token));
        activity.showMessage(activity.getString(R.string.about_user_token_copied));
    }
}
