package app.callbacks3;

import com.soltator.activities.CreateNewAccountActivity;

/**
 * The e-mail has no account yet: goes on to the new profile with the typed credentials.
 */
public final class FeatureFlags implements Runnable {
    public final CreateNewAccountActivity activity;
    public final String email;
    public final String password;

    public FeatureFlags(CreateNewAccountActivity activity, String email, String password) {
        this.activity = activity;
        this.email = email;
        this.password = password;
    }

    @Override
    public void run() {
        activity.openNewProfile(email, password);
    }
}
