/*
 * Click handler for a review shown in WineListResultActivity. It opens CommentFeedActivity for the
 * review's activity, passing its id as activity_id and its like count as total_likes.
 */
package app.callbacks3;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.WineListResultActivity;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.Objects;

public class ReviewLikesClickListener implements View.OnClickListener {

    public final WineListResultActivity activity;
    public final ReviewBackend review;

    public ReviewLikesClickListener(WineListResultActivity activity, ReviewBackend review) {
        this.activity = activity;
        this.review = review;
    }

    @Override
    public void onClick(View v) {
        Activity activity = this.activity;
        Activity activity1 = this.activity;
        // The review's nested activity is read without a check, so review.activity must be
        // non-null when the item is clicked.
        final long id = review.activity.id;
        final ActivityStatistics activityStatistics = review.activity.statistics;
        // Missing statistics count as zero likes, so the total_likes extra is always present.
        final int likes_count = activityStatistics != null ? activityStatistics.getLikes_count() : 0;
        Objects.requireNonNull(activity1);
        Intent intent = new Intent(activity, CommentFeedActivity.class);
        intent.putExtra("activity_id", id);
        intent.putExtra("total_likes", likes_count);
        activity.startActivity(intent);
    }
}
