/*
 * Covers how the comment screen resolves its input. A review link, fetched from the backend when
 * the review isn't stored, makes the screen start another comment screen for the review's activity
 * and then finish. An activity_id extra loads the activity's comments and posts a new one against
 * the Backend rule's server. With neither input, the screen closes.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pj.DaoSession;
import testutil.Backend;
import testutil.MainLooper;

/** Opening a review's or an activity's comments (a review link is turned into its activity's feed), and posting one. */
@RunWith(RobolectricTestRunner.class)
public class CommentFeedActivityTest {
    @Rule
    public final Backend backend = new Backend();

    /**
     * A null link leaves the intent without data, which is how the empty case is driven.
     */
    private static CommentFeedActivity open(String link) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CommentFeedActivity.class);
        if (link != null) {
            intent.setData(Uri.parse(link));
        }
        return Robolectric.buildActivity(CommentFeedActivity.class, intent).setup().get();
    }

    /**
     * A review link shows no comments in place. The screen starts a new comment screen for the
     * activity id and finishes itself. The 0 default makes a missing extra fail.
     */
    private static void assertReopenedFor(CommentFeedActivity activity, long activityId) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentFeedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(activityId, next.getLongExtra("activity_id", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aReviewLinkFetchesTheReviewAndOpensItsActivity() throws Exception {
        // Only the backend holds review 78, so the screen must fetch it. The store check
        // afterwards shows the fetched review is also kept locally.
        backend.post("admin/documents/reviews/78", "{\"id\": 78, \"rating\": 4.5, \"activity\": {\"id\": 6}}");
        CommentFeedActivity activity = open("https://www.example.com/reviews/78");
        // The fetch is asynchronous, so the looper runs until the screen has finished.
        MainLooper.idleUntil(() -> activity.isFinishing());
        assertReopenedFor(activity, 6);
        assertNotNull(DaoSession.getReviewDao().queryBuilder().where(ReviewDao.Properties.Id.eq(78L)).unique());
    }

    @Test
    public void aStoredReviewOnAProfileLinkOpensItsActivityAtOnce() {
        // With the review already stored, no request is needed and the reopen happens during
        // setup, without idling. The extra path segment before the reviews segment is still
        // accepted.
        Review review = new Review();
        review.setId(77L);
        review.setActivityId(5L);
        DaoSession.getReviewDao().insert(review);
        assertReopenedFor(open("https://www.example.com/ada/reviews/77"), 5);
    }

    @Test
    public void anActivitysCommentsAreListedAndAPostedOneIsAdded() throws Exception {
        backend.signUp("talk@example.com", "s3cret");
        long userId = backend.signIn("talk@example.com", "s3cret").getId();
        // The activity's subject id is the account created above.
        backend.post("admin/documents/activities/601", "{\"id\": 601, \"object_type\": \"story\", \"subject_id\": " + userId + "}");
        backend.post("admin/documents/activities/601/comments", "[{\"id\": 1, \"text\": \"First!\"}]");
        CommentFeedActivity activity = Robolectric.buildActivity(CommentFeedActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), CommentFeedActivity.class).putExtra("activity_id", 601L)).setup().get();
        // feedAdapter is only set once loading finishes, so the null check guards the chained
        // read.
        MainLooper.idleUntil(() -> activity.feedAdapter != null && activity.feedAdapter.commentAdapter.comments.size() == 1);
        assertNotNull(activity.feedRecyclerView.getLayoutManager());
        assertEquals("First!", activity.feedAdapter.commentAdapter.comments.get(0).text);

        activity.commentInput.setText("Lovely wine");
        activity.postCommentButton.performClick();
        MainLooper.idleUntil(() -> activity.feedAdapter.commentAdapter.comments.size() == 2);
        assertEquals("Lovely wine", activity.feedAdapter.commentAdapter.comments.get(1).text);
        // The posted comment must not reuse the seeded comment's id of 1.
        assertTrue(activity.feedAdapter.commentAdapter.comments.get(1).id != 1);
        // Reading the server's comments shows the comment was sent, not only added to the list.
        assertTrue(backend.get("activities/601/comments").contains("Lovely wine"));
        // Both are shown: the list takes the room under the comment field.
        MainLooper.idleUntil(() -> {
            ArrayList<View> shown = new ArrayList<>();
            activity.feedRecyclerView.findViewsWithText(shown, "First!", View.FIND_VIEWS_WITH_TEXT);
            activity.feedRecyclerView.findViewsWithText(shown, "Lovely wine", View.FIND_VIEWS_WITH_TEXT);
            // Both texts go into one list, so exactly two matches means each is bound to a row.
            return shown.size() == 2;
        });
    }

    @Test
    public void nothingToShowClosesTheScreen() {
        // With neither data nor activity_id, the screen finishes during setup.
        assertTrue(open(null).isFinishing());
    }
}
