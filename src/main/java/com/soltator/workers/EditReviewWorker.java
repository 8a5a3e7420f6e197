/*
 * Pushes an edited review's rating and note to the server in the background. enqueue stores only
 * the review's local row id and queues the work under AddReviewWorker's queue name for that review
 * with APPEND, so the edit runs after any add already waiting there. doWork reloads the row and
 * sends AddReviewWorker's body to the edit endpoint.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import com.google.gson.JsonObject;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.retrofit.ApiClient;

import pj.DaoSession;
import retrofit2.Response;

/**
 * Sends the changed rating and note of a review to the server. A review the server doesn't know
 * yet goes out with its pending add instead.
 */
public class EditReviewWorker extends ConnectedWorker {

    public EditReviewWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static void enqueue(Review review) {
        Data input = new Data.Builder().putLong(AddReviewWorker.LOCAL_REVIEW_ID, review.getLocal_id()).build();
        enqueueUnique(AddReviewWorker.queueName(review), input, EditReviewWorker.class, ExistingWorkPolicy.APPEND);
    }

    @NonNull
    @Override
    public Result doWork() {
        Review review = DaoSession.getReviewDao().load(getInputData().getLong(AddReviewWorker.LOCAL_REVIEW_ID, -1L));
        // A row gone since queueing, or one with no server id yet, ends as success without a
        // request; success rather than failure lets any later work appended to the same chain
        // still run.
        if (review == null || review.getId() == null) {
            return Result.success();
        }
        try {
            Response<JsonObject> response = ApiClient.getInstance().getService()
                    .editReview(review.getId(), AddReviewWorker.body(review)).execute();
            if (!response.isSuccessful()) {
                // An error status of 500 or above is treated as passing and retried; any lower
                // error status, such as 404, fails for good.
                return response.code() >= 500 ? Result.retry() : Result.failure();
            }
            return Result.success();
        } catch (java.io.IOException e) {
            return Result.retry();
        }
    }
}
