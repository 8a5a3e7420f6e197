package com.soltator.marketsection.activities;

import com.soltator.activities.BaseActivity;

/**
 * Offers more wines from the merchant after an item is added to the cart. Its content is not written yet.
 */
public class UpsellingActivity extends BaseActivity {
}
