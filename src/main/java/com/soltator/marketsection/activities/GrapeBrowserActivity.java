package com.soltator.marketsection.activities;

import com.soltator.activities.BaseActivity;

/**
 * Browses grapes for the taste profile. Its content is not written yet.
 */
public class GrapeBrowserActivity extends BaseActivity {
}
