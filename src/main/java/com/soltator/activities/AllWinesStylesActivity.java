package com.soltator.activities;

/**
 * Screen of all wine styles; its services are injected by the application component.
 */
public class AllWinesStylesActivity extends BaseActivity {
}
