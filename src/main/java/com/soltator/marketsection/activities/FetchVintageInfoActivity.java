package com.soltator.marketsection.activities;

import com.soltator.activities.BaseActivity;

/**
 * Looks up a vintage's details before it opens. Its content is not written yet.
 */
public class FetchVintageInfoActivity extends BaseActivity {
}
