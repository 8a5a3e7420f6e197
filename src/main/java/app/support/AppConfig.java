package app.support;

/**
 * The app's configuration as the screens read it when they open.
 */
public final class AppConfig {
    /** The app's run state; 0 while it runs normally. */
    public static int state;
}
