package com.soltator.usercorrections.activities;

import android.os.Bundle;

import com.soltator.activities.BaseActivity;

import soltator.web.app.R;

/**
 * Lets the user correct the wine of one of their log entries, given by its local id.
 */
public class EditWineActivity extends BaseActivity {
    public long localUserVintageId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_wine);
        localUserVintageId = getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0);
    }
}
