package com.soltator.camera;

/**
 * What the camera is taking: one label, a wine list, or labels to compare.
 */
public enum CameraMode {
    SINGLE,
    WINE_LIST,
    QUICK_COMPARE
}
