package com.soltator.marketsection.activities;

import com.soltator.activities.BaseActivity;

/**
 * Searches styles, grapes or regions (extra object_type) to add to the taste profile. Its content is not written yet.
 */
public class UserPreferenceStyleSearchActivity extends BaseActivity {
}
