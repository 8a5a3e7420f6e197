package com.soltator.activities;

/**
 * The label camera screen in landscape.
 */
public class CaptureCameraActivity_Land extends CaptureCameraActivity {
}
