package camera;

/**
 * The camera screen hosting a guide page, told about the guide's state.
 */
public interface CameraFragmentCallback {
    void onGuideShown();

    void onGuideDismissed();

    void onGuideRequired();

    void onWineListVisible();
}
