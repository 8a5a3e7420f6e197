package com.soltator.activities;

/**
 * The wines another user (extra "arg_user_id") wish-listed, as far as they are stored here.
 */
public class WishListedWinesActivity extends MyWishlistActivity {

    @Override
    public String getSortKey() {
        return "user_wishlist";
    }

    @Override
    public long getListUserId() {
        return getIntent().getLongExtra("arg_user_id", 0L);
    }
}
