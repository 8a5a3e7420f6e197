package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import com.soltator.retrofit.ApiClient;

import retrofit2.Response;

/**
 * Sends a follow (or follow request) of another user to the server once the device is online.
 */
public class SendFriendActionWorker extends ConnectedWorker {

    /** What the user did: followed, asked to follow a user who approves followers, or nothing. */
    public enum FriendAction {
        NONE, FOLLOWING, REQUESTED
    }

    public SendFriendActionWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static void enqueue(Long userId, FriendAction action) {
        Data input = new Data.Builder()
                .putLong("user_id", userId)
                .putString("action", action.name())
                .build();
        enqueueUnique("friend_action" + userId, input, SendFriendActionWorker.class, ExistingWorkPolicy.REPLACE);
    }

    @NonNull
    @Override
    public Result doWork() {
        if (FriendAction.NONE.name().equals(getInputData().getString("action"))) {
            return Result.success();
        }
        try {
            // The server answers a follow of a user who approves followers with a pending request.
            Response<Void> response = ApiClient.getInstance().getService()
                    .followUser(getInputData().getLong("user_id", -1L)).execute();
            if (response.isSuccessful()) {
                return Result.success();
            }
            return response.code() >= 500 ? Result.retry() : Result.failure();
        } catch (java.io.IOException e) {
            return Result.retry();
        }
    }
}
