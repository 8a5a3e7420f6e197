package com.soltator.checkout.activities;

import com.soltator.activities.BaseActivity;

/**
 * Starts the delivery address step of checkout. Its content is not written yet.
 */
public class DeliveryIntermediateActivity extends BaseActivity {
}
