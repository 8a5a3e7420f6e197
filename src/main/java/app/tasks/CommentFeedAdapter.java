package app.tasks;

import android.content.Context;

import adapters.AdapterHost;
import adapters.BaseRecyclerAdapter;
import app.callbacks3.CommentFeedCallback;
import app.feed.ActivitySection;
import app.feed.CommentAdapter;
import app.feed.LikesSection;
import app.images.ImageSize;

import com.soltator.jsonModels.ActivityItem;

import java.util.List;

/**
 * The comment feed: the activity, its likes, then its comments. Tapping the activity starts a
 * comment (commentCallback, once the user may comment).
 */
public class CommentFeedAdapter extends AdapterHost {
    public final List<BaseRecyclerAdapter> items = sections;
    public final ActivitySection activitySection;
    public final LikesSection likesSection;
    public final CommentAdapter commentAdapter;
    public final ActivityItem activityItem;
    public final boolean fromNotification;
    public final ImageSize imageSize;

    public CommentFeedAdapter(Context context, ActivityItem activityItem, CommentFeedCallback commentCallback,
            CommentAdapter.CommentListener listener, boolean fromNotification, ImageSize imageSize) {
        this.activityItem = activityItem;
        this.fromNotification = fromNotification;
        this.imageSize = imageSize;
        activitySection = new ActivitySection(this, context, commentCallback);
        likesSection = new LikesSection(this);
        commentAdapter = new CommentAdapter(this, listener);
        sections.add(activitySection);
        sections.add(likesSection);
        sections.add(commentAdapter);
    }
}
