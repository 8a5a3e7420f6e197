/*
 * Runs the success action of a dialog on the comment feed screen, picking the branch from the mode
 * fixed at construction. Mode 0 reads the trimmed text from the comment input. With no selected
 * comment it posts that text as a new comment; with one selected it sends the text as an edit of
 * that comment. Both requests report back through EditCommentCallback. Mode 2 inserts an "@"
 * mention into the input and focuses it, and any other mode swaps the register prompt for the
 * comment input.
 */
package app.callbacks3;

import android.text.TextUtils;

import analytics.Analytics;
import app.support.ActivityNavigator;
import app.support.AppLog;
import app.support.DialogHelper;
import app.support.MentionHelper;

import com.soltator.CoreApplication;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.databasemanager.othermodels.ActivityVerb;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.restmanager.jsonModels.CommentBasic;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.AnimationUtils;

import soltator.web.app.R;

public final class CommentFeedCallback implements DialogHelper.OnSuccessListener {
    /**
     * Chooses the branch onSuccess runs: 0 posts or edits, 2 starts a mention, and any other value
     * reveals the comment input.
     */
    public final int mode;
    public final CommentFeedActivity activity;

    @Override
    public void onSuccess() {
        switch (this.mode) {
            case 0: {
                // Post a new comment, or edit the selected one
                activity.commentInput.clearFocus();
                ActivityNavigator.hideKeyboard(activity, activity.commentInput);
                CommentBasic comment = activity.selectedComment;
                // A null selection means a new post; otherwise the selected comment's id drives an
                // edit further down.
                if (comment == null) {
                    String message = activity.commentInput.getText().toString().trim();
                    // Input made only of whitespace trims to empty and returns with no request and
                    // no message.
                    if (TextUtils.isEmpty(message)) {
                        return;
                    }

                    if (AppUtils.isOnline()) {
                        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.HOME_ACTIVATIONS_COMMENTS);

                        ActivityItemBase activityItem = activity.activityItem;
                        if (activityItem != null && activityItem.verb == ActivityVerb.reviewed) {
                            String myUserId = Long.toString(CoreApplication.getCurrentUserId());
                            if (!myUserId.equals(CoreApplication.getCurrentUserId())) {
                                // The preference key joins the current user id with the string
                                // resource, so each user on the device gets a separate flag.
                                String hasCommentKey = CoreApplication.getCurrentUserId() + activity.getString(R.string.has_commented_first_review);
                                // The flag defaults to true and is written as false once the
                                // analytics property is set, so the property is set at most once
                                // per user key.
                                boolean commented = CoreApplication.instance.getPreferences().getBoolean(hasCommentKey, true);
                                if (commented) {
                                    Analytics.setProperty(activity.getString(R.string.has_commented_first_review), Boolean.TRUE);
                                    CoreApplication.instance.getPreferences().edit().putBoolean(hasCommentKey, false).apply();
                                }
                            }
                        }
                        // Mentions are encoded before sending; EditCommentCallback handles the
                        // response.
                        ApiClient.getInstance().getApi().postActivityComment(activity.activityId, MentionHelper.getInstance().encodeMentions(message)).enqueue(new EditCommentCallback(activity));
                        return;
                    }
                    // Offline: no request is made, the user sees the offline message and the input
                    // text is left as it was.
                    AppLog.show(activity, R.string.not_online_message);
                    return;
                }

                long cid = comment.id;
                String message = activity.commentInput.getText().toString().trim();
                if (TextUtils.isEmpty(message)) {
                    return;
                }

                if (AppUtils.isOnline()) {
                    // The edit request uses the activity item's id plus the selected comment's id,
                    // with the same mention encoding and response callback as a new post.
                    ApiClient.getInstance().getApi().editActivityComment(activity.activityItem.id, cid, MentionHelper.getInstance().encodeMentions(message)).enqueue(new EditCommentCallback(activity));
                    return;
                }
                AppLog.show(activity, R.string.not_online_message);
                return;
            }
            case 2: {
                // Inserts the "@" trigger into the input, then requests focus so typing continues
                // right after it.
                MentionHelper.getInstance().insertMention(activity.commentInput, 512, "@", false);
                activity.commentInput.requestFocus();
                return;
            }
            default: {
                // Default mode: hides the register prompt and shows the comment input in its
                // place.
                AnimationUtils.hideView(activity.registerPrompt);
                AnimationUtils.showView(activity.commentInput);
                return;
            }
        }
    }

    public CommentFeedCallback(CommentFeedActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
