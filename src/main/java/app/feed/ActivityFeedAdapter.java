package app.feed;

import android.content.Context;
import android.content.Intent;

import com.soltator.activities.CommentFeedActivity;

/**
 * The activity feed; a tapped activity opens its comment feed from the host.
 */
public class ActivityFeedAdapter {
    public final Context host;

    public ActivityFeedAdapter(Context host) {
        this.host = host;
    }

    public void openActivityItem(Context context, Long activityId) {
        Intent intent = new Intent(context, CommentFeedActivity.class);
        intent.putExtra("activity_id", activityId);
        context.startActivity(intent);
    }
}
