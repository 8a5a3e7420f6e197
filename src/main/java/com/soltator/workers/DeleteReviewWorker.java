/*
 * Deletes a review on the server first and then locally, through the review's own queue. schedule
 * stores the local id under AddReviewWorker's key and appends to the same queue name, so a pending
 * add finishes first. doWork calls the server only when the review has a server id and removes the
 * local row only after that succeeds.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.retrofit.ApiClient;

import pj.DaoSession;
import retrofit2.Response;

/**
 * Deletes a review on the server, then its local row. A review the server never got is only
 * removed locally.
 */
public class DeleteReviewWorker extends ConnectedWorker {

    public DeleteReviewWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static void schedule(Review review) {
        Data input = new Data.Builder().putLong(AddReviewWorker.LOCAL_REVIEW_ID, review.getLocal_id()).build();
        // Because the add runs first, it has set the server id by the time this loads the review.
        enqueueUnique(AddReviewWorker.queueName(review), input, DeleteReviewWorker.class, ExistingWorkPolicy.APPEND);
    }

    @NonNull
    @Override
    public Result doWork() {
        Review review = DaoSession.getReviewDao().load(getInputData().getLong(AddReviewWorker.LOCAL_REVIEW_ID, -1L));
        // The row is already removed, so nothing is left to do.
        if (review == null) {
            return Result.success();
        }
        // A review without a server id never reached the server and is removed locally only.
        if (review.getId() != null) {
            try {
                Response<Void> response = ApiClient.getInstance().getService().deleteReview(review.getId()).execute();
                if (!response.isSuccessful()) {
                    return response.code() >= 500 ? Result.retry() : Result.failure();
                }
            } catch (java.io.IOException e) {
                return Result.retry();
            }
        }
        // Deleting only after the server accepted means a retried run still finds the row and its
        // id.
        review.delete();
        return Result.success();
    }
}
