package com.soltator.marketsection.activities;

import com.soltator.activities.BaseActivity;

/**
 * Browses wine styles for the taste profile. Its content is not written yet.
 */
public class StyleBrowserActivity extends BaseActivity {
}
