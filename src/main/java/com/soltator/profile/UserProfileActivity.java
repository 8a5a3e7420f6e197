package com.soltator.profile;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.soltator.activities.BaseActivity;
import com.soltator.fragments.ProfileFragment;

/**
 * Shows a user's profile: a ProfileFragment built from the extras arg_user_id, arg_user_seo and
 * ARG_USER_PRIVATE. The fragment writes the user's name into actionBar.
 */
public class UserProfileActivity extends BaseActivity {

    public ActionBar actionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.actionBar = getSupportActionBar();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, ProfileFragment.newInstance(
                            getIntent().getLongExtra("arg_user_id", 0L),
                            getIntent().getStringExtra("arg_user_seo"),
                            getIntent().getBooleanExtra("ARG_USER_PRIVATE", false)))
                    .commit();
        }
    }
}
