/*
 * Uploads a new review and records its server id, one review per queue. enqueue puts the local
 * review and user-vintage ids in the input and appends to the review's own unique queue. doWork
 * loads both rows, does nothing for a review that already has a server id, waits while the vintage
 * is not matched, then posts body(review) and stores the returned id. DeleteReviewWorker uses the
 * same queue name and review key, so a delete queued later runs after this add.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import com.google.gson.JsonObject;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.retrofit.ApiClient;

import java.util.HashMap;
import java.util.Map;

import pj.DaoSession;
import retrofit2.Response;

/**
 * Sends a new review (rating and note) of a user's vintage to the server and keeps the id it gets
 * back. Edits and deletion of the same review queue behind it.
 */
public class AddReviewWorker extends ConnectedWorker {

    /**
     * Also read by DeleteReviewWorker, so both workers find the review under the same key.
     */
    static final String LOCAL_REVIEW_ID = "local_review_id";

    public AddReviewWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /** The queue all work on one review goes through, in order. */
    static String queueName(Review review) {
        // For example local id 12 gives "queue_review12".
        return "queue_review" + review.getLocal_id();
    }

    public static void enqueue(UserVintage userVintage, Review review) {
        Data input = new Data.Builder()
                .putLong(LOCAL_REVIEW_ID, review.getLocal_id())
                .putLong("local_user_vintage_id", userVintage.getLocal_id())
                .build();
        // With APPEND, work already queued for this review finishes before this one starts.
        enqueueUnique(queueName(review), input, AddReviewWorker.class, ExistingWorkPolicy.APPEND);
    }

    /** The review's rating, note and date as the API reads them. */
    static Map<String, Object> body(Review review) {
        Map<String, Object> body = new HashMap<>();
        body.put("rating", review.getRating());
        body.put("note", review.getNote());
        // A missing date is left out of the body rather than sent as null.
        if (review.getCreated_at() != null) {
            body.put("created_at", formatDate(review.getCreated_at()));
        }
        return body;
    }

    @NonNull
    @Override
    public Result doWork() {
        Review review = DaoSession.getReviewDao().load(getInputData().getLong(LOCAL_REVIEW_ID, -1L));
        // A deleted review has nothing to send, and one with a server id was already added, so a
        // rerun after success does not post twice.
        if (review == null || review.getId() != null) {
            return Result.success();
        }
        UserVintage userVintage = DaoSession.getUserVintageDao().load(getInputData().getLong("local_user_vintage_id", -1L));
        // A missing vintage row cannot be sent at all (failure); an unmatched one may be matched
        // later (retry).
        if (userVintage == null || userVintage.getVintage_id() == null) {
            return userVintage == null ? Result.failure() : Result.retry();
        }
        try {
            Response<JsonObject> response = ApiClient.getInstance().getService()
                    .addReview(userVintage.getVintage_id(), body(review)).execute();
            if (!response.isSuccessful() || response.body() == null) {
                // Server errors (5xx) are retried; any other unsuccessful answer ends the work as
                // failed.
                return response.code() >= 500 ? Result.retry() : Result.failure();
            }
            // The server's "id" is what later edits and the delete use.
            review.setId(response.body().get("id").getAsLong());
            review.update();
            return Result.success();
        } catch (java.io.IOException e) {
            return Result.retry();
        }
    }
}
