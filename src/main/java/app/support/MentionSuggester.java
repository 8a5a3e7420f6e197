/*
 * Drives "@" mention suggestions in an EditText. onQueryChanged extracts the "@query" before the
 * cursor and sends it as a websocket search through a lazily created SearchApi. The first search
 * also posts a delayed DeferredJob on the shared main-thread handler. insertMention later replaces
 * the typed query with mention markup and turns it into spans. The `searchScheduled` and
 * `lastQuery` fields carry state between these calls, and dismissPopup closes whatever suggestion
 * popup is set.
 */
package app.support;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Spannable;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.emoji2.text.DeferredJob;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import app.checkout.dispatch.ActionRunnable;
import app.socket.SearchApi;
import app.tasks.ResultsAdapter;

import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.jsonModels.BasicUser;
import com.soltator.jsonModels.WebSocketSearchRequest;
import com.soltator.jsonModels.WebSocketSearchRequestPayload;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.UserNameClickableSpan;

import java.util.List;

public class MentionSuggester {

    public final FragmentActivity activity;
    public final View anchorView;
    public final EditText editText;
    public final MentionHelper.MentionListener callbacks;
    public final List<Long> userIds;
    public final MentionCallback callback;
    public ListPopupWindow popup;
    public int anchorOffset;
    /** The suggestion popup's width; with hasFixedOffset it sits right at the anchor. */
    public int popupWidth;
    public boolean hasFixedOffset;
    // Search.
    public ResultsAdapter suggestionAdapter;
    public boolean enabled;
    /**
     * This is static, so all instances share one handler, and anything posted to it runs on the UI
     * thread.
     */
    public static Handler mainHandler  = new Handler(Looper.getMainLooper());
    /**
     * The flag is set after the first search, so only that search also posts the 1.5 second
     * delayed job. Later queries only send a request.
     */
    public boolean searchScheduled = false;
    /**
     * This holds the most recent query sent, including its leading "@".
     */
    public String lastQuery;
    public SearchApi searchCall;

    public MentionSuggester(FragmentActivity activity, View anchorView, EditText editText, MentionHelper.MentionListener callbacks, List<Long> userIds, MentionCallback activityCallback) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.editText = editText;
        this.callbacks = callbacks;
        this.userIds = userIds;
        callback = activityCallback;
    }

    public void onQueryChanged(LifecycleOwner lifecycleOwner) {
        Spannable text = editText.getText();
        int selectionStart = editText.getSelectionStart();
        String pattern;
        try {
            // Only text up to the cursor counts, so the "@" found is the nearest one at or before
            // the caret.
            pattern = text.subSequence(0, selectionStart).toString();
            int mentionInitialIndex = pattern.lastIndexOf("@");
            if (mentionInitialIndex != -1) {
                UserNameClickableSpan[] spans;
                try {
                    spans = text.getSpans(mentionInitialIndex, selectionStart, UserNameClickableSpan.class);
                } catch (Exception ignored) {
                    spans = null;
                }
                // Only search when the "@" does not belong to an existing mention.
                if (spans == null || spans.length == 0) {
                    // The query includes the "@". For example, with "hi @john sm" before the
                    // cursor, the query is "@john sm", which splits into 2 words.
                    final String query = pattern.substring(mentionInitialIndex, selectionStart);
                    boolean matchesMention = query.matches(MentionHelper.MENTION_PATTERN.pattern());
                    // The query is skipped if it already forms a complete mention or has more than
                    // three whitespace-separated words. The same three-word limit applies in
                    // insertMention.
                    if (!matchesMention && query.split("\\s+").length <= 3) {
                        // Schedule query.
                        WebSocketSearchRequest searchRequest = new WebSocketSearchRequest();
                        // Each request uses the id "1" and asks for the first 10 results (offset
                        // 0).
                        searchRequest.id = "1";
                        WebSocketSearchRequestPayload payload = new WebSocketSearchRequestPayload();
                        searchRequest.payload = payload;
                        payload.search = query;
                        lastQuery = query;
                        payload.limit = 10;
                        payload.offset = 0;

                        if (!searchScheduled) {
                            getOrCreateSearchCall(lifecycleOwner).runSearch(searchRequest);
                            searchScheduled = true;
                            mainHandler.postDelayed(new DeferredJob(this, lifecycleOwner, searchRequest), 1500L);

                        } else {
                            getOrCreateSearchCall(lifecycleOwner).runSearch(searchRequest);
                        }

                        if (callback != null) {
                            // This cast assumes a MentionListener. Any other implementation
                            // throws ClassCastException, which the outer catch swallows.
                            final DecimalReviewFragment.MentionListener callback = (DecimalReviewFragment.MentionListener) this.callback;
                            if (callback.outer.isAdded()) {
                                callback.outer.mentionFragment.setActive(true);
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }

        // This runs on every call, even right after a search is sent, so an open popup closes
        // whenever the query changes.
        dismissPopup();
    }

    /**
     * Creates the search API on first use and, only at that moment, starts one background thread
     * running ActionRunnable for this suggester. Later calls reuse the same instance and the
     * lifecycle owner passed the first time.
     */
    public final SearchApi getOrCreateSearchCall(LifecycleOwner lifecycleOwner) {
        if (searchCall == null) {
            searchCall = ApiClient.getInstance().createSearchApi(userIds, lifecycleOwner);
            new Thread(new ActionRunnable(this)).start();
        }
        return searchCall;
    }

    /**
     * Mention state is switched off while the text is edited and back on afterwards. onCancel is
     * always called last, even if the replacement was skipped.
     */
    public void insertMention(final BasicUser user) {
        callbacks.onMentionStateChanged(false);
        EditText editText = this.editText;
        long userId = user.id;
        String alias = user.alias;
        Editable text = editText.getText();
        Spannable spannable = editText.getText();
        int selectionStart = editText.getSelectionStart();
        try {
            String beforeCursor = spannable.subSequence(0, selectionStart).toString();
            int mentionInitialIndex = beforeCursor.lastIndexOf("@");
            // Replacement happens only under the same "@" and three-word rule used for searching.
            // For example, with "hi @jo" before the cursor and a user with id 42 and alias "Jo",
            // the text becomes "hi @[1|42|Jo]".
            if (mentionInitialIndex != -1 && beforeCursor.substring(mentionInitialIndex, selectionStart).split("\\s+").length <= 3) {
                // Replace the typed "@query" with the mention markup.
                text.replace(mentionInitialIndex, selectionStart, "@[1|" + userId + "|" + alias + "]");
            }
        } catch (Exception ignored) {
        }
        // This converts markup anywhere in the text to spans, and it runs even when no replacement
        // was made.
        MentionHelper.getInstance().convertMentionsToSpans(editText.getContext(), text);
        callbacks.onMentionStateChanged(true);
        callbacks.onCancel();
    }

    /**
     * Does nothing when no popup is set. Clearing the adapter after dismissing detaches the popup
     * from the old results.
     */
    public void dismissPopup() {
        if (popup != null) {
            popup.dismiss();
            popup.setAdapter(null);
        }
    }

    public interface MentionCallback {
    }
}
