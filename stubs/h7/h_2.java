// Stand-in for Firebase Crashlytics (not served): stores a changed user id.
package h7;

public class h_2 implements Runnable {
    private final i_2 userMetadata;

    public h_2(i_2 userMetadata) {
        this.userMetadata = userMetadata;
    }

    @Override
    public void run() {
        synchronized (userMetadata.f) {
            if (userMetadata.f.isMarked()) {
                userMetadata.storedUserId = userMetadata.f.getReference();
                userMetadata.f.set(userMetadata.storedUserId, false);
            }
        }
    }
}
