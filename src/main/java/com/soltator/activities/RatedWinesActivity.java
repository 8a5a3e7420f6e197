package com.soltator.activities;

/**
 * The wines another user (extra "arg_user_id") rated, as far as they are stored here.
 */
public class RatedWinesActivity extends RatingListActivity {

    @Override
    public String getSortKey() {
        return "user_ratings";
    }

    @Override
    public long getListUserId() {
        return getIntent().getLongExtra("arg_user_id", 0L);
    }
}
