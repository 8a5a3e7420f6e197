/*
 * Builds the comment feed's list from three sections, added in a fixed order: activity, then
 * likes, then comments. Each section takes this adapter as host. Only the comment section receives
 * the comment listener.
 */
package app.tasks;

import adapters.AdapterHost;
import app.callbacks3.CommentFeedCallback;
import app.feed.ActivitySection;
import app.feed.CommentAdapter;
import app.feed.LikesSection;
import app.images.ImageSize;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.jsonModels.ActivityItem;

/**
 * The comment feed: the activity, who liked it, then its comments. Opened from a notification,
 * the comment field takes the focus once the feed is shown.
 */
public class CommentFeedAdapter extends AdapterHost {
    public final CommentFeedActivity activity;
    public final ActivityItem activityItem;
    public final CommentFeedCallback callback;
    public final boolean fromNotification;
    public final ActivitySection activitySection;
    public final LikesSection likesSection;
    public final CommentAdapter commentAdapter;

    public CommentFeedAdapter(CommentFeedActivity activity, ActivityItem activityItem, CommentFeedCallback callback,
            CommentAdapter.CommentListener listener, boolean fromNotification, ImageSize imageSize) {
        this.activity = activity;
        this.activityItem = activityItem;
        this.callback = callback;
        this.fromNotification = fromNotification;
        activitySection = new ActivitySection(this, imageSize);
        likesSection = new LikesSection(this);
        commentAdapter = new CommentAdapter(this, listener);
        sections.add(activitySection);
        sections.add(likesSection);
        sections.add(commentAdapter);
        // Focus is requested while the adapter is built, so the activity's commentInput must
        // already exist at that point.
        if (fromNotification) {
            activity.commentInput.requestFocus();
        }
    }
}
