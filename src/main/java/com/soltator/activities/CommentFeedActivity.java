/*
 * Shows one feed activity with its likes and paged comments, and lets a signed-in user post,
 * mention, copy, report and delete comments. onCreate first turns a deep-link URI into a
 * "review_id" or "activity_id" extra and then resolves that id. A review is mapped to its activity
 * and the screen relaunches itself with "activity_id". An activity is read from the local
 * database, or fetched from the server first, before bindActivity runs. bindActivity builds the
 * ActivityItem, creates the CommentFeedAdapter and starts the likes request and the first comments
 * page; the scroll listener requests later pages through the shared PagingState. EventBus
 * handlers, registered between onStart and onStop, react to removed stories and to errors by
 * finishing, pruning rows or reloading likes.
 */
package com.soltator.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.support.ActivityCache;
import app.support.ActivityNavigator;
import app.support.AppLog;
import app.support.FeatureFlag;
import app.support.MentionHelper;
import app.support.MentionSuggester;
import app.support.PagingState;
import app.support.RemoteConfigTweaks;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.UGCReportObjectType;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.WebContent;
import com.soltator.marketsection.activities.UGCReportTypeWithBottomSheetBehaviour;
import com.soltator.profile.UserProfileActivity;
import com.soltator.restmanager.jsonModels.CommentBasic;
import com.soltator.restmanager.jsonModels.LikeBasic;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import app.network2.ApiSetup;

import app.callbacks3.AppUtils;
import app.callbacks3.CommentFeedCallback;
import app.callbacks3.CommentFetchCallback;
import app.callbacks3.CommentFeedClickListener;

import app.tasks.CommentFeedAdapter;

import adapters.BaseRecyclerAdapter;

import app.feed.ActivitySection;
import app.feed.CommentAdapter;
import app.feed.LikesSection;
import app.feed.ProfileActivityHolder;

import app.events.ActivityRemovedEvent;
import app.events.ErrorEvent;
import app.events.StoryRemovedEvent;

import app.storage.ReviewStorage;
import session.UserSession;

import analytics.Analytics;

import pj.DaoSession;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.network.ErrorParser;

import app.images.ImageSize;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

public class CommentFeedActivity extends BaseShoppingCartIconFragmentActivity implements PicassoHelper.BlurCallback, CommentAdapter.CommentListener, MentionHelper.MentionListener {
    /**
     * Lower bound for the first visible position in the scroll listener;
     * findFirstVisibleItemPosition returns -1 when nothing is laid out, so that case never
     * triggers a page request.
     */
    public static final int NO_VALUE = 0;
    public EditText commentInput;
    /**
     * Built by bindActivity from local database rows; it stays null until then, which is why
     * isStoryWithId, isReportable and loadLikes test it first.
     */
    public ActivityItem activityItem;
    public View postCommentButton;
    /**
     * Created only in bindActivity, so network callbacks and events that arrive earlier find it
     * null and skip their UI updates.
     */
    public CommentFeedAdapter feedAdapter;
    /**
     * Set from the "activity_id" extra in onCreate; the likes, comments and delete requests all
     * use it as the activity key.
     */
    public long activityId;
    /**
     * Created lazily by initMentionHelper; the text watcher forwards edits to it only once it
     * exists.
     */
    public MentionSuggester mentionHelper;
    public CommentBasic selectedComment;
    public TextView registerPrompt;
    public RecyclerView feedRecyclerView;
    /**
     * Shared by bindActivity and the scroll listener: a comments request is sent only when
     * tryAdvance returns true, and the listener also reads hasMore before asking for another page.
     */
    public PagingState pagination = new PagingState();
    /**
     * Page size and offset are read at the moment each getActivityComments request is built, so
     * the request uses whatever values they hold then.
     */
    public int pageSize = 50;
    public int pageOffset = 0;
    /**
     * While true, the scroll listener sends no page request, whatever the scroll position.
     */
    public boolean loadingMore = false;
    public ContentLoadingProgressBar progressBar;
    public View userMentionButton;
    /**
     * Created at the end of bindActivity and attached or detached by onMentionStateChanged and
     * initMentionHelper; it stays null before bindActivity has run.
     */
    public TextWatcher textWatcher;


    /**
     * True only when the activity is loaded, its object type is story, and the given id equals its
     * object_id by value; both removal event handlers use this check to decide whether an event
     * concerns this screen.
     */
    public final boolean isStoryWithId(Long ids) {
        return activityItem != null && ActivityObjectType.story.equals(activityItem.object_type) && ids != null && ids.equals(activityItem.object_id);
    }

    /**
     * Requests up to 100 likes starting at 0 and, on success, replaces the likes section's list.
     * When the user context carries a non-zero like id, the current user's like is moved to index
     * 0; if the user is not among the returned likes, a placeholder like is put there instead.
     * Failures and unsuccessful responses are ignored, so the section keeps its old content.
     */
    public final void loadLikes() {
        ApiClient.getInstance().getService().getActivityLikes(activityId, 0, 100).enqueue(new Callback<LikeBasic[]>() {
            @Override
            public void onResponse(Call<LikeBasic[]> call, Response<LikeBasic[]> response) {
                if (response.isSuccessful()) {
                    List<LikeBasic> likes = new ArrayList<>(100);
                    // With an empty array the user-first logic is skipped entirely, so the section
                    // is cleared even if the user context holds a like id.
                    if (response.body().length > 0) {
                        likes.addAll(Arrays.asList(response.body()));
                        boolean userLikeIsInTheList = false;
                        // A null or zero like id means the current user has not liked this
                        // activity, so the list is used as returned.
                        if (activityItem != null && activityItem.user_context != null && activityItem.user_context.getLike_id() != null && activityItem.user_context.getLike_id() != 0) {
                            // The current user's like is shown first
                            for (LikeBasic l : likes) {
                                // The loop breaks right after changing the list, because
                                // continuing a for-each over an ArrayList after remove or add
                                // would throw ConcurrentModificationException.
                                if (CoreApplication.getCurrentUserId() == l.user.getId()) {
                                    likes.remove(l);
                                    likes.add(0, l);
                                    userLikeIsInTheList = true;
                                    break;
                                }
                            }

                            // The user liked the activity but is not in the first 100 results. The
                            // placeholder carries only the like id and a bare user holding the
                            // current user id.
                            if (!userLikeIsInTheList) {
                                LikeBasic like = new LikeBasic();
                                UserBackend user = new UserBackend();

                                like.id = activityItem.user_context.getLike_id();
                                user.setId(CoreApplication.getCurrentUserId());
                                like.user = user;
                                likes.add(0, like);
                            }
                        }
                    }
                    // The whole list is swapped in place and the parent adapter is told that
                    // everything changed, so every section is rebound, not just the likes rows.
                    if (feedAdapter != null) {
                        LikesSection likesSection = feedAdapter.likesSection;
                        likesSection.likes.clear();
                        likesSection.likes.addAll(likes);
                        feedAdapter.likesSection.parentAdapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onFailure(Call<LikeBasic[]> call, Throwable t) {
            }
        });
    }

    /**
     * Builds the MentionSuggester only once per screen. It receives the comment adapter's user ids
     * as candidates, or null if bindActivity has not created the adapter yet, and the text watcher
     * is attached in the same step.
     */
    public static void initMentionHelper(CommentFeedActivity activity) {
        if (activity.mentionHelper == null) {
            activity.mentionHelper = new MentionSuggester(activity, activity.findViewById(R.id.top_shadow), activity.commentInput, activity, activity.feedAdapter != null ? activity.feedAdapter.commentAdapter.userIds : null, null);
            activity.mentionHelper.enabled = true;
            activity.commentInput.addTextChangedListener(activity.textWatcher);
        }
    }

    /**
     * Acts only when the response has an error body: it shows the server's error message when one
     * can be parsed, otherwise the generic oops string.
     */
    public static void showErrorResponse(CommentFeedActivity activity, Response<?> response) {

        if (response.errorBody() != null) {
            ErrorResponse error = ErrorParser.parse(response);
            String message;
            if (error != null && error.getError() != null) {
                message = error.getError().getMessage();
            } else {
                message = activity.getString(R.string.oops_error);
            }

            AppLog.show(activity, message);
        }
    }

    /**
     * Opens the main screen and closes this one with its exit transition; the failure paths of the
     * review and profile lookups fall back to it.
     */
    public static void navigateToMain(CommentFeedActivity activity) {
        Intent main = new Intent(activity, MainActivity.class);
        activity.startActivity(main);
        activity.supportFinishAfterTransition();
    }

    /**
     * When offline, only a message is shown and no request is sent. On success the locally stored
     * comment count is decreased and the first comment with the same id is removed from the
     * adapter; a failed request changes nothing.
     */
    public final void deleteComment(final CommentBasic comment) {
        if (AppUtils.isOnline()) {
            ApiClient.getInstance().getService().deleteActivityComment(activityId, comment.id).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.isSuccessful()) {
                        Activity activity = DaoSession.getActivityDao().load(activityId);
                        if (activity != null) {
                            ActivityStatistics stats = activity.getActivityStatistics();
                            if (stats != null) {
                                // Clamped at zero, so a count of 3 becomes 2 and a stored 0 stays
                                // 0 instead of going negative.
                                stats.setComments_count(Math.max(stats.getComments_count() - 1, 0));
                                stats.update();
                            }
                        }

                        if (feedAdapter != null) {
                            CommentAdapter commentAdapter = feedAdapter.commentAdapter;
                            int count = commentAdapter.getCommentCount();
                            // The count is read once before the loop, and the method returns right
                            // after the removal, so the loop never indexes the shortened list.
                            for (int i = 0; i < count; i++) {
                                if (commentAdapter.comments.get(i).id == comment.id) {
                                    commentAdapter.comments.remove(i);
                                    commentAdapter.onItemRemoved(i);
                                    return;
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                }
            });
        } else {
            AppLog.show(CommentFeedActivity.this, R.string.not_online_message);
        }
    }


    /**
     * Finishes the screen unless the local activity row exists with an object type and an id,
     * because every later step reads from that row. The ActivityItem is assembled from the row
     * plus the statistics and user context stored under the same id. The adapter is created and
     * attached before likes and comments are requested, so their asynchronous responses have
     * somewhere to go.
     */
    public final void bindActivity() {

        Activity activity = DaoSession.getActivityDao().load(activityId);
        if (activity == null || activity.getObject_type() == null || activity.getId() == null) {
            supportFinishAfterTransition();
            return;

        } else {
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                supportActionBar.setHomeButtonEnabled(true);
                // The title is the alias of the activity's subject user, if that user is stored
                // locally; an optional "subtitle" extra fills the subtitle.
                User user = DaoSession.getUserDao().load(activity.getSubject_id());
                if (user != null)
                    supportActionBar.setTitle(user.getAlias());

                String stringTitle = getIntent().getStringExtra("subtitle");
                if (!TextUtils.isEmpty(stringTitle)) {
                    supportActionBar.setSubtitle(stringTitle);
                }
                ViewUtils.setActionBarTypeface(this);
            }
        }

        activityItem = new ActivityItem();
        activityItem.id = activity.getId();
        activityItem.object_type = activity.getObject_type();
        activityItem.subject_id = activity.getSubject_id();
        activityItem.object_id = activity.getObject_id();
        activityItem.occurred_at = activity.getCreated_at();
        activityItem.statistics = DaoSession.getActivityStatisticsDao().load(activityItem.id);
        activityItem.user_context = DaoSession.getActivityUserContextDao().load(activityItem.id);
        activityItem.verb = activity.getVerb();

        // Only web content gets a parsed object here, read with Gson from the stored JSON; other
        // object types are passed on without one.
        if (activity.getObject_type() == ActivityObjectType.web_content) {
            WebContent webContent = ApiSetup.gson.fromJson(activity.getObject_json(), WebContent.class);
            activityItem.setObject(webContent);
        }
        // The options menu may have been built while activityItem was still null and so had no
        // report item; invalidating it makes onCreateOptionsMenu run again now that the item can
        // be checked.
        if (isReportable())
            supportInvalidateOptionsMenu();

        boolean isFromNotification = getIntent().getBooleanExtra("From notifications", false);
        // The "From notifications" extra and a full-size image setting are handed to the adapter
        // along with the item and callbacks.
        feedAdapter = new CommentFeedAdapter(this, activityItem, new CommentFeedCallback(this, 1), this, isFromNotification, ImageSize.FULL);
        feedRecyclerView.setAdapter(feedAdapter);
        ActivitySection activitySection = feedAdapter.activitySection;
        if (activitySection != null) {
            // The item is added while holding the section's lock, and the insertion is then
            // announced at position 0, since the activity is the first and only row of its
            // section.
            synchronized (activitySection) {
                activitySection.items.add(activityItem);
            }
            feedAdapter.activitySection.onItemInserted(0);
        }
        loadLikes();
        // The first page of comments; later pages follow the scrolling.
        if (pagination.tryAdvance()) {
            // The first request uses the current offset and page size, and its results go to
            // CommentFetchCallback together with this screen.
            ApiClient.getInstance().getService().getActivityComments(activityId, pageOffset, pageSize).enqueue(new CommentFetchCallback(this));
        }

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the comment at 512 characters: pasting 600 leaves the first 512. The delete
                // re-enters this watcher, and the second pass finds exactly 512 characters and
                // changes nothing.
                if (s.length() > 512) {
                    s.delete(512, s.length());
                }

                // The suggester is updated first; then the mention spans are stripped and
                // highlighted again, so the highlighting always matches the current text.
                if (mentionHelper != null) {
                    mentionHelper.onQueryChanged(CommentFeedActivity.this);
                }
                MentionHelper.getInstance().removeMentionSpans(s);
                MentionHelper.getInstance().highlightMentions(CommentFeedActivity.this, s);
            }
        };

    }

    /**
     * Null or empty text is ignored. The text is copied as plain text under the label "Comment
     * label", and a confirmation is shown only if the clipboard service is available.
     */
    public void copyToClipboard(String commentText) {
        if (!TextUtils.isEmpty(commentText)) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            if (clipboard != null) {
                ClipData clip = ClipData.newPlainText("Comment label", commentText);
                clipboard.setPrimaryClip(clip);
                AppLog.show(CommentFeedActivity.this, R.string.text_copied);
            }
        }
    }

    /**
     * The report is tracked before deleteComment runs, so it is logged even when the device is
     * offline or the delete fails.
     */
    public void reportAndDeleteComment(final CommentBasic comment) {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.APP_CONTENT_REPORT, "Action", "Delete", "Entity", UGCReportObjectType.COMMENT.getEntityNameForTracking(), "ID", comment.id);
        deleteComment(comment);
    }

    /**
     * Replaces the whole input with one mention token. For user 42 with alias "ann" the text
     * becomes "@[1|42|ann] " and the cursor moves to its end. The watcher is detached while the
     * raw token is set and converted by convertMentionsIn, then attached again, so the length cap,
     * suggester query and highlighting run only on later edits.
     */
    public void mentionUser(final CommentBasic comment) {
        if (comment != null && comment.user != null && !TextUtils.isEmpty(comment.user.getAlias())) {
            onMentionStateChanged(false);
            // Format is @[1|<user id>|<alias>]
            String mentionedUser = "@[1|" + comment.user.getId() + "|" + comment.user.getAlias() + "] ";
            commentInput.setText(mentionedUser);
            commentInput.setSelection(commentInput.getText().length());
            MentionHelper.getInstance().convertMentionsIn(commentInput);
            onMentionStateChanged(true);
            commentInput.requestFocus();
            ActivityNavigator.showKeyboard(commentInput.getContext());
        }
    }

    /**
     * Opens the report sheet for a single comment, passing the COMMENT type and the comment id as
     * extras.
     */
    public void reportComment(CommentBasic comment) {
        Intent intent = new Intent(CommentFeedActivity.this, UGCReportTypeWithBottomSheetBehaviour.class);
        intent.putExtra("UGC_REPORT_OBJECT_TYPE", UGCReportObjectType.COMMENT);
        intent.putExtra("UGC_REPORT_OBJECT_ID", comment.id);
        startActivity(intent);
    }

    /**
     * True only when the remote ugc_reporting value is exactly 1, the activity is loaded, its
     * object type is story or user_vintage, and its subject is not the current user; with the
     * value 0, or on one's own story, no report item is offered.
     */
    public final boolean isReportable() {
        boolean isReportable = false;
        boolean isReportingTurnedOn = RemoteConfigTweaks.getInstance().getLongTweak(FeatureFlag.ugc_reporting) == 1;
        if (isReportingTurnedOn && activityItem != null) {
            if ((ActivityObjectType.story.equals(activityItem.object_type) || ActivityObjectType.user_vintage.equals(activityItem.object_type)) && activityItem.subject_id != CoreApplication.getCurrentUserId()) {
                isReportable = true;
            }
        }
        return isReportable;
    }

    /**
     * Adds or removes the shared watcher; mentionUser turns it off and on again around its own
     * programmatic edit of the input.
     */
    @Override
    public void onMentionStateChanged(boolean enable) {
        if (enable) {
            commentInput.addTextChangedListener(textWatcher);
        } else {
            commentInput.removeTextChangedListener(textWatcher);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            Uri l = intent.getData();
            // Review links first try the profile form, where the whole path must match, e.g.
            // "/someone/reviews/123" gives review 123. "/reviews/77" has no second slash before
            // "reviews", so it fails that pattern and is matched by the plain form, giving 77.
            if (l.toString().contains("reviews")) {

                Pattern reviewUserProfilePattern = Pattern.compile("\\/(.*)\\/reviews\\/(\\d+)");
                Matcher profileMatcher = reviewUserProfilePattern.matcher(l.getPath());
                if (profileMatcher.matches()) {
                    if (profileMatcher.groupCount() == 2) {
                        intent.putExtra("review_id", Long.parseLong(profileMatcher.group(2)));
                    }
                } else {
                    Pattern reviewPattern = Pattern.compile("\\/reviews\\/(\\d+)");
                    Matcher reviewMatcher = reviewPattern.matcher(l.getPath());
                    if (reviewMatcher.matches() && reviewMatcher.groupCount() == 1) {
                        intent.putExtra("review_id", Long.parseLong(reviewMatcher.group(1)));
                    }
                }
            } else if (l.toString().contains("activities")) {
                // Activity links must be exactly "/activities/<digits>"; the number becomes the
                // "activity_id" extra.
                Pattern activityPattern = Pattern.compile("\\/activities\\/(\\d+)");
                Matcher activityMatcher = activityPattern.matcher(l.getPath());
                if (activityMatcher.matches() && activityMatcher.groupCount() == 1) {
                    intent.putExtra("activity_id", Long.parseLong(activityMatcher.group(1)));
                }
            }
        }

        setContentView(R.layout.activity_comment_feed);
        commentInput = (EditText) findViewById(R.id.edit_comment);
        registerPrompt = (TextView) findViewById(R.id.register);
        postCommentButton = findViewById(R.id.post_comment);
        userMentionButton = findViewById(R.id.user_mention);
        progressBar = (ContentLoadingProgressBar) findViewById(R.id.progress_bar);
        feedRecyclerView = (RecyclerView) findViewById(R.id.feed);

        // Requests the next page once the laid-out children reach the end of the list, e.g. 10
        // children from first position 45 with 55 items gives 55 >= 55. Despite its name,
        // totalPassedWithoutShown holds the layout manager's total item count, and it must be at
        // least the adapter's count. Each request still needs pagination.tryAdvance to succeed.
        feedRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                int amountOfItemsShown = layoutManager.getChildCount();
                int totalPassedWithoutShown = layoutManager.getItemCount();
                int lastSeenIndex = layoutManager.findFirstVisibleItemPosition();


                if (pagination.hasMore.get() && !loadingMore && (amountOfItemsShown + lastSeenIndex >= totalPassedWithoutShown) && lastSeenIndex >= NO_VALUE && totalPassedWithoutShown >= feedAdapter.getItemCount()) {
                    if (!pagination.tryAdvance()) {
                        return;
                    }

                    ApiClient.getInstance().getService().getActivityComments(activityId, pageOffset, pageSize).enqueue(new CommentFetchCallback(CommentFeedActivity.this));
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                    int startSeenIndex = layoutManager.findLastVisibleItemPosition();
                    int startIndexOnDiscoveredFeed = NO_VALUE;

                }
            }
        });

        // Signed-out users get the register prompt instead of the input. The post and mention
        // buttons receive their listeners in either case, and each of the three listeners gets its
        // own integer argument.
        if (!UserSession.isLoggedIn()) {
            commentInput.setVisibility(View.GONE);
            registerPrompt.setVisibility(View.VISIBLE);

            registerPrompt.setOnClickListener(new CommentFeedClickListener(CommentFeedActivity.this, 0));
        }
        postCommentButton.setOnClickListener(new CommentFeedClickListener(CommentFeedActivity.this, 1));
        userMentionButton.setOnClickListener(new CommentFeedClickListener(CommentFeedActivity.this, 2));
        Analytics.getInstance().track(Analytics.AnalyticsEvent.HOME_BUTTON_LIKES_AND_COMMENTS);

        // Without extras there is neither a review id nor an activity id to show, so the screen
        // finishes at once.
        final Bundle extras = intent.getExtras();
        if (extras != null) {
            if (extras.containsKey("review_id")) {
                long reviewId = extras.getLong("review_id");

                // Looks up the review locally by id. If it is found and knows its activity id, the
                // screen relaunches itself with that "activity_id" and finishes, so the activity
                // branch below does the actual work.
                QueryBuilder<Review> query = DaoSession.getReviewDao().queryBuilder();
                WhereCondition reviewCondition = ReviewDao.Properties.Id.eq(reviewId);
                query.where(reviewCondition, new WhereCondition[0]);

                Review usavedReview = query.unique();


                if (usavedReview != null && usavedReview.getActivityId() != null) {
                    long activityId = usavedReview.getActivityId();
                    Intent passIntent = new Intent(getBaseContext(), CommentFeedActivity.class);
                    passIntent.putExtra("activity_id", activityId);
                    startActivity(passIntent);
                    finish();
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.show();
                    // When the review is not stored locally, it is fetched. A successful response
                    // that includes an activity is saved and the screen relaunches with its id;
                    // other responses go to the main screen, and a network failure just closes
                    // this one.
                    ApiClient.getInstance().getService().getReview(reviewId).enqueue(new Callback<ReviewBackend>() {
                        @Override
                        public void onResponse(Call<ReviewBackend> call, Response<ReviewBackend> response) {
                            if (response.isSuccessful() && response.body().activity != null) {
                                ReviewBackend backendReview = response.body();
                                ReviewStorage.saveReview(backendReview, DaoSession.getSession(), null, false);
                                long activityId = backendReview.activity.id;
                                Intent passIntent = new Intent(getBaseContext(), CommentFeedActivity.class);
                                passIntent.putExtra("activity_id", activityId);
                                startActivity(passIntent);
                                finish();
                            } else {
                                navigateToMain(CommentFeedActivity.this);
                            }
                        }

                        @Override
                        public void onFailure(Call<ReviewBackend> call, Throwable t) {
                            supportFinishAfterTransition();
                        }

                    });
                }
            } else {
                // -1 marks a missing "activity_id" extra; without an id nothing can be loaded, so
                // the screen closes.
                activityId = extras.getLong("activity_id", -1);
                if (activityId == -1) {
                    supportFinishAfterTransition();
                    return;
                }
                Activity activityDb = DaoSession.getActivityDao().load(activityId);
                boolean userVintageMissing = false;
                if (activityDb != null) {
                    // Looks for a UserVintage whose id equals the activity's object_id, whatever
                    // the object type. When none matches, a non-fatal Throwable is recorded with
                    // Crashlytics and the activity is refetched.
                    QueryBuilder<UserVintage> vintageQuery = DaoSession.getUserVintageDao().queryBuilder();
                    WhereCondition vintageCondition = UserVintageDao.Properties.Id.eq(activityDb.getObject_id());
                    vintageQuery.where(vintageCondition, new WhereCondition[0]);
                    userVintageMissing = vintageQuery.unique() == null;
                    if (userVintageMissing) {
                        FirebaseCrashlytics.getInstance().recordException(new Throwable("UserVintage missing from local db"));
                    }
                }
                // The server copy is needed when there is no local row, the row has no object
                // type, or the matching UserVintage is missing; otherwise the local row is bound
                // directly.
                boolean refreshActivity = activityDb == null ||
                        activityDb.getObject_type() == null ||
                        userVintageMissing;


                if (refreshActivity) {
                    progressBar.show();
                    ApiClient.getInstance().getService().getActivityDetail(activityId).enqueue(new Callback<ActivityItem>() {
                        @Override
                        public void onResponse(Call<ActivityItem> call, Response<ActivityItem> response) {
                            progressBar.hide();
                            if (response.isSuccessful()) {
                                // The response is saved before bindActivity, because bindActivity
                                // reads only the local database and closes the screen if the row
                                // is still missing there.
                                ActivityCache.saveActivity(response.body(), null);

                                bindActivity();
                            } else if (response.code() == 403 && extras.containsKey("arg_user_id")) {
                                // Forbidden activity: open the owner's profile if it is visible
                                final long userId = extras.getLong("arg_user_id");
                                // Showing the bar is posted to the view's queue instead of called
                                // directly, so it runs after the hide() made at the start of this
                                // callback.
                                progressBar.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.show();
                                    }
                                });
                                ApiClient.getInstance().getService().getUserInfo(userId, true, true).enqueue(new Callback<UserBackend>() {
                                    @Override
                                    public void onResponse(Call<UserBackend> call, Response<UserBackend> response) {
                                        progressBar.hide();
                                        if (response.isSuccessful()) {
                                            User user = UserSession.fromBackend(response.body());
                                            if (UserVisibility.authorized.equals(user.getVisibility())) {
                                                Intent profile = new Intent(CommentFeedActivity.this, UserProfileActivity.class);
                                                profile.putExtra("arg_user_id", userId);
                                                startActivity(profile);
                                                supportFinishAfterTransition();

                                            } else {
                                                navigateToMain(CommentFeedActivity.this);
                                            }

                                        } else
                                            navigateToMain(CommentFeedActivity.this);
                                    }

                                    @Override
                                    public void onFailure(Call<UserBackend> call, Throwable t) {
                                        navigateToMain(CommentFeedActivity.this);
                                    }
                                });


                            } else {
                                // Any other unsuccessful status closes the screen without a
                                // message.
                                supportFinishAfterTransition();
                            }
                        }

                        @Override
                        public void onFailure(Call<ActivityItem> call, Throwable t) {
                            progressBar.hide();
                            supportFinishAfterTransition();
                        }
                    });
                } else {
                    bindActivity();
                }
            }
        } else {
            supportFinishAfterTransition();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The report item is added only when isReportable holds; before bindActivity has run
        // activityItem is null, so the first menu build has no report item until bindActivity
        // invalidates the menu.
        if (isReportable()) {
            getMenuInflater().inflate(R.menu.report_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Sticky, so EventBus also delivers the most recent such event when this screen registers in
     * onStart. For each removed id that matches this screen's story, the first
     * ProfileActivityHolder section drops its first item with that object_id.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ActivityRemovedEvent removedEvent) {
        if (removedEvent.ids != null) {

            for (Long ids : removedEvent.ids) {
                if (isStoryWithId(ids)) {

                    ProfileActivityHolder profileActivityHolder = null;
                    if (feedAdapter != null) {
                        List<BaseRecyclerAdapter> items = feedAdapter.sections;
                        for (BaseRecyclerAdapter position : items) {
                            if (position instanceof ProfileActivityHolder) {
                                profileActivityHolder = (ProfileActivityHolder) position;
                                break;
                            }
                        }
                    }
                    if (profileActivityHolder != null) {
                        List<ActivityItem> itemsItems = profileActivityHolder.getItems();
                        for (ActivityItem item : itemsItems) {
                            if (ids.equals(item.object_id)) {
                                int index = itemsItems.indexOf(item);
                                profileActivityHolder.removeItem(index);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ErrorEvent errorEvent) {
        // A non-empty error message is shown, and the user context is cleared so the reload that
        // follows does not put a like of the current user at the top.
        if (errorEvent.error != null && !TextUtils.isEmpty(errorEvent.error.getMessage())) {
            AppLog.show(CommentFeedActivity.this, errorEvent.error.message);
            activityItem.user_context = null;
        }
        // Likes are reloaded after every ErrorEvent, with or without a message.
        loadLikes();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            // A story is reported under the activity's own id. A user vintage is reported as
            // REVIEW using its local review's id, and the type extra is set only when the
            // UserVintage is found. Lookup exceptions are swallowed, leaving userVintage null.
            // There is no return here, so super also handles the item after the report screen
            // starts.
            case R.id.action_menu_report:
                if (activityItem != null) {
                    Intent intent = new Intent(CommentFeedActivity.this, UGCReportTypeWithBottomSheetBehaviour.class);
                    if (ActivityObjectType.story.equals(activityItem.object_type)) {
                        intent.putExtra("UGC_REPORT_OBJECT_TYPE", UGCReportObjectType.STORY);
                        intent.putExtra("UGC_REPORT_OBJECT_ID", activityItem.id);
                    } else if (ActivityObjectType.user_vintage.equals(activityItem.object_type)) {
                        com.soltator.databasemanager.vivinomodels.UserVintage userVintage = null;
                        try {
                            QueryBuilder<UserVintage> qb = DaoSession.getUserVintageDao().queryBuilder();
                            WhereCondition condition = UserVintageDao.Properties.Id.eq(activityItem.object_id);
                            qb.where(condition, new WhereCondition[0]);
                            userVintage = qb.unique();
                        } catch (Exception e){};
                        if (userVintage != null) {
                            intent.putExtra("UGC_REPORT_OBJECT_TYPE", UGCReportObjectType.REVIEW);
                            Review review = userVintage.getLocal_review();
                            if (review != null && review.getId() != null) {
                                intent.putExtra("UGC_REPORT_OBJECT_ID", review.getId().longValue());
                            }
                        };
                    }
                    startActivity(intent);
                }

        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onStart() {
        // Registration is skipped if already registered, because EventBus rejects registering the
        // same subscriber twice; onStop unregisters, so events are handled only while the screen
        // is started.
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Closes the screen when any removed id is the story it shows; being sticky, an event posted
     * while the screen was stopped is still handled on the next onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(StoryRemovedEvent removedEvent) {
        if (removedEvent.ids != null) {
            for (Long ids : removedEvent.ids) {
                if (isStoryWithId(ids)) {
                    supportFinishAfterTransition();
                }
            }
        }
    }

    /**
     * Returns a constant that does not depend on the activity shown.
     */
    @Override
    public int getTabId() {
        return 12;
    }

    @Override
    public void onCancel() {
    }
}
