/*
 * Posts a review on Twitter in the background. enqueue builds the whole text up front from the
 * review's rating, note, vintage id and the vintage's winery, and stores only that string as the
 * "message" input under the shared "queue_review" name with APPEND, so it waits behind work
 * already queued there. doWork then needs an active Twitter session and hands the text to
 * TwitterManager.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Winery;

import java.util.Locale;

import twitter.TwitterManager;
import twitter.TwitterUserSession;

/**
 * Posts a review's message on Twitter. Posting needs a Twitter session; without one the work
 * fails.
 */
public class PostReviewOnTwitterWorker extends ConnectedWorker {

    public PostReviewOnTwitterWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static void enqueue(Review review) {
        Vintage vintage = review.getReview_vintage();
        // A missing vintage or wine leaves the winery null, and the message is built without a
        // winery.
        Winery winery = vintage != null && vintage.getLocal_wine() != null ? vintage.getLocal_wine().getLocal_winery() : null;
        // The match status is fixed to Matched, so the wine link is added whenever the review has
        // a vintage id; no place is passed, so " at ..." never appears here.
        String message = buildMessage(review.getVintageId(), MatchStatus.Matched, winery != null ? winery.getName() : null, review.getRating(), null, review.getNote(), winery != null ? winery.getTwitter() : null);
        Data input = new Data.Builder().putString("message", message).build();
        enqueueUnique("queue_review", input, PostReviewOnTwitterWorker.class, ExistingWorkPolicy.APPEND);
    }

    /** The text of the post: rating, winery (or its handle), place and note, plus the wine's link once matched. */
    public static String buildMessage(Long vintageId, MatchStatus matchStatus, String wineryName, float rating, String placeName, String note, String twitter) {
        // Locale.US keeps a dot as the decimal separator whatever the device language; a rating of
        // 4.0f starts the text as "4.0/5".
        StringBuilder message = new StringBuilder(String.format(Locale.US, "%.1f/5", rating));
        // A non-empty handle wins over the plain name. Example: rating 4.5f, handle "x", note
        // "Nice", vintage id 12, Matched gives "4.5/5 @x: Nice" followed by the wine link ending
        // in 12.
        String winery = twitter != null && !twitter.isEmpty() ? "@" + twitter : wineryName;
        if (winery != null && !winery.isEmpty()) {
            message.append(' ').append(winery);
        }
        if (placeName != null && !placeName.isEmpty()) {
            message.append(" at ").append(placeName);
        }
        if (note != null && !note.isEmpty()) {
            message.append(": ").append(note);
        }
        if (matchStatus == MatchStatus.Matched && vintageId != null) {
            message.append(" http://www.winesite.example/wines/").append(vintageId);
        }
        return message.toString();
    }

    @NonNull
    @Override
    public Result doWork() {
        // Posting the "message" input needs a Twitter session.
        TwitterUserSession session = TwitterManager.getInstance().sessionManager.getActiveSession();
        if (session == null) {
            return Result.failure();
        }
        // The work reports success as soon as postTweet returns; its outcome is not looked at
        // here.
        TwitterManager.getInstance().postTweet(session, getInputData().getString("message"));
        return Result.success();
    }
}
