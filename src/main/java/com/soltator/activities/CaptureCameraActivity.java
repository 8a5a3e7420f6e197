package com.soltator.activities;

/**
 * The label camera screen. Its analytics tracker is filled by the activity component.
 */
public class CaptureCameraActivity extends BaseActivity {
}
