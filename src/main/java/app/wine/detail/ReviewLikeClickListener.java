/*
 * Opens the comment feed for the review in the tapped row, passing its activity id and like count.
 */
package app.wine.detail;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.databasemanager.vivinomodels.Review;

import app.injection.ClickHandler;

public class ReviewLikeClickListener extends ClickHandler {

    public final CurrentUserReviewAdapter owner;
    public final CurrentUserReviewAdapter.ReviewViewHolder holder;

    public ReviewLikeClickListener(CurrentUserReviewAdapter owner, CurrentUserReviewAdapter.ReviewViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void handleClick(View v) {

        // The holder's position counts across the whole list, so subtracting where this section
        // starts gives the review's index within the owner.
        Review r = owner.getReview(holder.getAdapterPosition() - owner.host.getSectionStart(owner));

        // A review without an activity id has no feed, so the tap does nothing.
        if (r.getActivityId() != null) {
            Intent intent = new Intent(v.getContext(), CommentFeedActivity.class);
            intent.putExtra("activity_id", r.getActivityId());
            intent.putExtra("total_likes", ((CurrentUserReviewAdapter.LikeTag) holder.likes.getTag()).likesCount);

            owner.activity.startActivityForResult(intent, 2004);
        }
    }
}
