package com.soltator.checkout.activities;

import com.soltator.activities.BaseActivity;

/**
 * Picks delivery instructions (extra delivery_instructions_text); returns ARG_SELECTED_OPTION. Its content is not written yet.
 */
public class DeliveryInstructionsActivityWithBottomSheetBehaviour extends BaseActivity {
}
