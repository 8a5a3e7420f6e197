// Stand-in for Firebase Crashlytics (not served): stores a changed user id.
package h7;

import com.google.firebase.crashlytics.internal.metadata.UserMetadata;

public class h_2 implements Runnable {
    private final UserMetadata userMetadata;

    public h_2(UserMetadata userMetadata) {
        this.userMetadata = userMetadata;
    }

    @Override
    public void run() {
        synchronized (userMetadata.userId) {
            if (userMetadata.userId.isMarked()) {
                userMetadata.storedUserId = userMetadata.userId.getReference();
                userMetadata.userId.set(userMetadata.storedUserId, false);
            }
        }
    }
}
