/*
 * Reads and resets the comment screen's shared state: selectedComment decides between replacing an
 * edited comment and appending a new one, and the input field is cleared. Both paths update the
 * feed adapter's nested comment adapter and notify the feed adapter. An error response, an empty
 * body or a network failure only shows a message and leaves the state and list unchanged.
 */
package app.callbacks3;

import app.feed.CommentAdapter;
import app.support.AppLog;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.restmanager.jsonModels.CommentBasic;

import pj.DaoSession;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * The comment the server returns for a new or edited comment. An edit replaces the comment with
 * the same id; a new comment is added at the end, counted on the activity and scrolled to. Either
 * way the field is emptied and leaves edit mode.
 */
public class EditCommentCallback implements Callback<CommentBasic> {
    public final CommentFeedActivity activity;

    public EditCommentCallback(CommentFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<CommentBasic> call, Response<CommentBasic> response) {
        if (!response.isSuccessful() || response.body() == null) {
            CommentFeedActivity.showErrorResponse(activity, response);
            return;
        }
        CommentBasic comment = response.body();
        // Read before being cleared, so the edit-or-append choice survives the reset on the next
        // line.
        CommentBasic edited = activity.selectedComment;
        activity.selectedComment = null;
        activity.commentInput.setText("");
        // Without a feed adapter, the reset above still applies, so the screen leaves edit mode
        // even though no list is updated.
        if (activity.feedAdapter == null) {
            return;
        }
        CommentAdapter comments = activity.feedAdapter.commentAdapter;
        if (edited != null) {
            for (int i = 0; i < comments.comments.size(); i++) {
                // Matching is by id; if no comment matches, the server's comment is dropped and
                // nothing is notified.
                if (comments.comments.get(i).id == edited.id) {
                    comments.comments.set(i, comment);
                    // List indexes are relative to the section: a section starting at row 3 with a
                    // match at i = 2 refreshes row 5.
                    activity.feedAdapter.notifyItemChanged(activity.feedAdapter.getSectionStart(comments) + i);
                    return;
                }
            }
            return;
        }
        comments.comments.add(comment);
        // Each author id is recorded once; a comment without a user adds none.
        if (comment.user != null && !comments.userIds.contains(comment.user.getId())) {
            comments.userIds.add(comment.user.getId());
        }
        // The counter lives in the locally stored activity; a missing row or missing statistics
        // skips the increment.
        Activity stored = DaoSession.getActivityDao().load(activity.activityId);
        ActivityStatistics statistics = stored != null ? stored.getActivityStatistics() : null;
        if (statistics != null) {
            statistics.setComments_count(statistics.getComments_count() + 1);
            statistics.update();
        }
        // A full refresh is used because the append changed the item count, then the feed scrolls
        // to its last row.
        activity.feedAdapter.notifyDataSetChanged();
        activity.feedRecyclerView.scrollToPosition(activity.feedAdapter.getItemCount() - 1);
    }

    @Override
    public void onFailure(Call<CommentBasic> call, Throwable t) {
        AppLog.show(activity, R.string.not_online_message);
    }
}
