/*
 * Handles two kinds of tap on a review row, chosen by the constructor that built the listener:
 * actionType 0 opens a vote dialog, and 1 opens the comment feed. The two constructors differ only
 * in argument order, and that order sets the action.
 */
package app.wine.detail;

import android.content.Intent;
import android.view.View;

import app.support.DialogHelper;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.databasemanager.vivinomodels.Review;

import app.callbacks3.AppUtils;
import reviews.ReviewVoteAction;

public final class ReviewClickListener implements View.OnClickListener {
    public final CurrentUserReviewAdapter owner;
    public final Review review;
    public final CurrentUserReviewAdapter.ReviewViewHolder holder;
    public final int actionType;

    @Override
    public final void onClick(final View view) {
        switch (this.actionType) {
            case 1: {
                // For a logged-out user the tap does nothing.
                if (AppUtils.isLoggedIn()) {
                    final Intent intent = new Intent(view.getContext(), CommentFeedActivity.class);
                    intent.putExtra("activity_id", this.review.getActivityId());
                    // The likes view must carry a LikeTag, whose count is passed as total_likes.
                    intent.putExtra("total_likes", ((CurrentUserReviewAdapter.LikeTag) this.holder.likes.getTag()).likesCount);
                    // Request code 2004 lets the owner activity match the result when the feed
                    // returns.
                    this.owner.activity.startActivityForResult(intent, 2004);
                    break;
                }
                break;
            }
            case 0: {
                DialogHelper.show(this.owner.activity, new ReviewVoteAction(view, this.holder, this.review));
                break;
            }
        }
    }

    /**
     * Holder before review selects actionType 0, the vote dialog.
     */
    public ReviewClickListener(final CurrentUserReviewAdapter owner, final CurrentUserReviewAdapter.ReviewViewHolder holder, final Review review) {
        this.actionType = 0;
        this.owner = owner;
        this.holder = holder;
        this.review = review;
    }

    /**
     * Review before holder selects actionType 1, the comment feed.
     */
    public ReviewClickListener(final CurrentUserReviewAdapter owner, final Review review, final CurrentUserReviewAdapter.ReviewViewHolder holder) {
        this.actionType = 1;
        this.owner = owner;
        this.review = review;
        this.holder = holder;
    }
}
