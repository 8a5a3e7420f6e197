package app.wine.detail;

import android.app.Activity;
import android.view.View;

import com.soltator.CoreApplication;

import navigation.AccountNavigator;

/** A tap on the picture of one of the user's own reviews opens the user's profile. */
public class ProfileImageClickListener implements View.OnClickListener {
    public final CurrentUserReviewAdapter.ReviewViewHolder holder;

    public ProfileImageClickListener(CurrentUserReviewAdapter.ReviewViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        AccountNavigator.openProfile((Activity) holder.itemView.getContext(), CoreApplication.getCurrentUserId());
    }
}
