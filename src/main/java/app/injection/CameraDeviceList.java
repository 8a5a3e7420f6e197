package app.injection;

/** Device models (matched case-insensitively as part of Build.MODEL) whose camera capture runs in landscape. */
public final class CameraDeviceList {
    public static final String[] landscapeDevices = {};

    private CameraDeviceList() {
    }
}
