package com.soltator.activities;

public class DecimalReviewActivity extends BaseActivity {
}
