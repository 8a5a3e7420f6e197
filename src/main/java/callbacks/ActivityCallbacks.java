package callbacks;

import net.sourceforge.opencamera.preview.Preview;

import java.io.File;

/**
 * What the camera settings (PreviewAppInterface) ask of the screen that shows the preview.
 */
public interface ActivityCallbacks {
    Preview getPreview();

    void setPaused(boolean paused);

    void onCameraEvent();

    void onPictureTaken();

    /** True when a taken photo is only written to disk and not kept as a scan. */
    boolean isSaveDisabled();

    void onPictureSaved(File photo);
}
