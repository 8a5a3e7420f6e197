/*
 * Calls PostReviewOnTwitterWorker.doWork directly with the message "4.5/5 Good", twice. The first
 * call has no active Twitter session and must fail. The test then puts a session for user "ada"
 * into the session store by reflection; the second call must succeed, and the last posted tweet
 * must be "ada: 4.5/5 Good". The session is cleared afterwards so later tests see none.
 */
package com.soltator.workers;

import static org.junit.Assert.assertEquals;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.UUID;

import twitter.SessionStore;
import twitter.TwitterManager;
import twitter.TwitterUserSession;

/** A queued review is posted on Twitter only with a Twitter session; without one the work fails. */
@RunWith(RobolectricTestRunner.class)
public class PostReviewOnTwitterWorkerTest {
    @Test
    public void theReviewIsPostedWithASessionAndFailsWithout() throws Exception {
        Data input = new Data.Builder().putString("message", "4.5/5 Good").build();
        // No session has been set yet, so this run must answer failure.
        assertEquals(ListenableWorker.Result.failure(), worker(input).doWork());

        // The Twitter kit's stand-in signs no one in: the test puts a session there itself.
        TwitterManager twitter = TwitterManager.getInstance();
        // The active session is a private field, so it is set by reflection on the
        // TwitterManager's session manager.
        Field active = SessionStore.class.getDeclaredField("activeSession");
        active.setAccessible(true);
        active.set(twitter.sessionManager, new TwitterUserSession(null, 7L, "ada"));
        try {
            assertEquals(ListenableWorker.Result.success(), worker(input).doWork());
            // The worker's tweet is the last one in postedTweets: the session's user name, a colon
            // and a space, then the message.
            assertEquals("ada: 4.5/5 Good", twitter.postedTweets.get(twitter.postedTweets.size() - 1));
        } finally {
            // TwitterManager is a process-wide instance, so the session is cleared even when an
            // assertion above fails.
            twitter.sessionManager.clearActiveSession();
        }
    }

    private static PostReviewOnTwitterWorker worker(Data input) {
        // WorkerParameters is built by hand with no tags and run attempt 0. Runnable::run as the
        // background executor runs any task on the calling thread, and the remaining collaborators
        // are null.
        return new PostReviewOnTwitterWorker(CoreApplication.instance, new WorkerParameters(UUID.randomUUID(), input,
                Collections.emptyList(), new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null));
    }
}
