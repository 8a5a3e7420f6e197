package app.support;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import hosts.GmailHost;

import listeners.GoogleLoginListener;
import listeners.PasswordChangeListener;

/**
 * The account's link to Google on this device: Google sign-in, the Gmail contacts sign-in of the
 * find-friends screen and the device's saved credentials, all through GoogleSignInHelper's Google
 * client; saves report through CredentialsResultCallback. Where no client can be built (no Google
 * Play services) a sign-in fails and a save reports failure, so the calling flows go on.
 */
public final class ProfileSyncManager {
    public static final ProfileSyncManager INSTANCE = new ProfileSyncManager();

    /** Request code of the Gmail contacts sign-in that the find-friends screen starts. */
    public static final int GMAIL_SIGN_IN_REQUEST = 9002;
    /** Request code of the Google sign-in. */
    public static final int GOOGLE_SIGN_IN_REQUEST = 9001;
    /** Request code that CredentialsResultCallback resolves a save with. */
    public static final int SAVE_REQUEST = 3;

    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The find-friends screen waiting for the Gmail contacts sign-in. */
    public Fragment fragment;
    public RefreshListener listener;
    /** The saved credential picked for the e-mail field. */
    public Credential credential;
    public GoogleSignInHelper helper;
    /** The screen waiting for the Google sign-in. */
    public GoogleLoginListener loginListener;

    public interface RefreshListener {
        void refresh();
    }

    public static ProfileSyncManager getInstance() {
        return INSTANCE;
    }

    /** The helper with a Google client connected for this screen's context (null where none can be built). */
    public GoogleSignInHelper connect(Activity activity) {
        helper = new GoogleSignInHelper(activity.getApplicationContext());
        helper.connectGoogleClient(null);
        return helper;
    }

    /** Starts Google's sign-in screen; without a Google client the sign-in fails at once. */
    public void signInWithGoogle(Activity activity, GoogleLoginListener loginListener) {
        this.loginListener = loginListener;
        if (connect(activity).googleClient == null) {
            handler.post(loginListener::onGoogleSignInFailed);
            return;
        }
        activity.startActivityForResult(GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_SIGN_IN).getSignInIntent(), GOOGLE_SIGN_IN_REQUEST);
    }

    /** The Gmail contacts sign-in; its failure reaches the screen through onGmailAuthFailed. */
    public void signIn(Activity activity, Fragment fragment) {
        this.fragment = fragment;
        if (connect(activity).googleClient == null) {
            handler.post(((GmailHost) fragment)::onGmailAuthFailed);
            return;
        }
        fragment.startActivityForResult(GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_SIGN_IN).getSignInIntent(), GMAIL_SIGN_IN_REQUEST);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == GMAIL_SIGN_IN_REQUEST && resultCode != Activity.RESULT_OK && fragment instanceof GmailHost) {
            handler.post(((GmailHost) fragment)::onGmailAuthFailed);
        }
        if (requestCode == GOOGLE_SIGN_IN_REQUEST && resultCode != Activity.RESULT_OK && loginListener != null) {
            handler.post(loginListener::onGoogleSignInFailed);
        }
    }

    /**
     * Brings the Google profile in line after a new account is set up: a silent Google sign-in
     * whose account is saved as the device's credential.
     */
    public void sync(Activity activity, PasswordChangeListener changeListener) {
        GoogleSignInHelper googleSignInHelper = connect(activity);
        if (googleSignInHelper.googleClient == null) {
            handler.post(changeListener::onFailure);
            return;
        }
        Auth.GoogleSignInApi.silentSignIn(googleSignInHelper.googleClient).setResultCallback(result -> {
            if (result.getStatus().isSuccess() && result.getSignInAccount() != null) {
                save(activity, new Credential.Builder(result.getSignInAccount().getEmail()).setAccountType("https://accounts.google.com").build(), changeListener);
            } else {
                changeListener.onFailure();
            }
        });
    }

    /** Offers to keep the Facebook account's e-mail as the device's credential. */
    public void showPasswordDialog(Activity activity, String alias, String email, PasswordChangeListener changeListener) {
        saveFacebookCredential(activity, alias, email, changeListener);
    }

    public void saveCredential(Activity activity, String alias, String email, String password, Uri image, PasswordChangeListener changeListener) {
        save(activity, new Credential.Builder(email).setName(alias).setPassword(password).setProfilePictureUri(image).build(), changeListener);
    }

    public void saveFacebookCredential(Activity activity, String alias, String email, PasswordChangeListener changeListener) {
        save(activity, new Credential.Builder(email).setName(alias).setAccountType("https://www.facebook.com").build(), changeListener);
    }

    private void save(Activity activity, Credential credential, PasswordChangeListener changeListener) {
        GoogleSignInHelper googleSignInHelper = connect(activity);
        googleSignInHelper.pendingCredential = credential;
        if (googleSignInHelper.googleClient == null) {
            handler.post(changeListener::onFailure);
            return;
        }
        Auth.CredentialsApi.save(googleSignInHelper.googleClient, credential)
                .setResultCallback(new CredentialsResultCallback(googleSignInHelper, activity, SAVE_REQUEST, changeListener));
    }

    /** The picker of saved e-mail addresses, which only Google Play services show. */
    public PendingIntent getHintPickerIntent(Activity activity) {
        if (connect(activity).googleClient == null) {
            throw new IllegalStateException("No saved credentials on this device");
        }
        return PendingIntent.getActivity(activity, 0, new Intent("com.google.android.gms.auth.api.credentials.PICKER").setPackage("com.google.android.gms"), PendingIntent.FLAG_IMMUTABLE);
    }
}
