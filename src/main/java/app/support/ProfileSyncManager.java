package app.support;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.credentials.Credential;

import hosts.GmailHost;

import listeners.GoogleLoginListener;
import listeners.PasswordChangeListener;

/**
 * The account's link to Google on this device: Google sign-in, the Gmail contacts sign-in of the
 * find-friends screen and the device's saved credentials. Without Google Play services sign-ins
 * report failure and saving credentials is skipped, so the calling flows go on.
 */
public final class ProfileSyncManager {
    public static final ProfileSyncManager INSTANCE = new ProfileSyncManager();

    /** Request code of the Gmail contacts sign-in that the find-friends screen starts. */
    public static final int GMAIL_SIGN_IN_REQUEST = 9002;

    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The find-friends screen waiting for the Gmail contacts sign-in. */
    public Fragment fragment;
    public RefreshListener listener;
    /** The saved credential picked for the e-mail field. */
    public Credential credential;

    public interface RefreshListener {
        void refresh();
    }

    public static ProfileSyncManager getInstance() {
        return INSTANCE;
    }

    public void signInWithGoogle(Activity activity, GoogleLoginListener loginListener) {
        loginListener.onGoogleSignInFailed();
    }

    /** The Gmail contacts sign-in; its failure reaches the screen through onGmailAuthFailed. */
    public void signIn(Activity activity, Fragment fragment) {
        this.fragment = fragment;
        handler.post(((GmailHost) fragment)::onGmailAuthFailed);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == GMAIL_SIGN_IN_REQUEST && resultCode != Activity.RESULT_OK && fragment instanceof GmailHost) {
            handler.post(((GmailHost) fragment)::onGmailAuthFailed);
        }
    }

    /** Brings the Google profile in line after a new account is set up. */
    public void sync(Activity activity, PasswordChangeListener changeListener) {
        changeListener.onSuccess();
    }

    public void showPasswordDialog(Activity activity, String alias, String email, PasswordChangeListener changeListener) {
        changeListener.onSuccess();
    }

    public void saveCredential(Activity activity, String alias, String email, String password, Uri image, PasswordChangeListener changeListener) {
        changeListener.onSuccess();
    }

    public void saveFacebookCredential(Activity activity, String alias, String email, PasswordChangeListener changeListener) {
        changeListener.onSuccess();
    }

    /** The picker of saved e-mail addresses; there is none without Google Play services. */
    public PendingIntent getHintPickerIntent(Activity activity) {
        throw new IllegalStateException("No saved credentials on this device");
    }
}
