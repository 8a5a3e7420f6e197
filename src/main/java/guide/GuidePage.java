package guide;

/**
 * A camera page with a guide the user dismisses once.
 */
public interface GuidePage {
    boolean isGuideDismissed();

    void showHelp();
}
