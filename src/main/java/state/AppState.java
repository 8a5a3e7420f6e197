package state;

/**
 * Whether the app is in the foreground: some screen of it is started.
 */
public final class AppState {
    public static int startedActivities = 0;

    private AppState() {
    }

    public static boolean isActive() {
        return startedActivities > 0;
    }
}
