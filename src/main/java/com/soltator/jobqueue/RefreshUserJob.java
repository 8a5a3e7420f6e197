/*
 * Fetches the current user's info, saves it through ActivityNavigator.saveUser and only then posts
 * UserRefreshEvent, so listeners read the saved copy. A failed or empty reply saves nothing, posts
 * nothing and throws nothing, so the job ends without a retry.
 */
package com.soltator.jobqueue;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.UserBackend;

import org.greenrobot.eventbus.EventBus;

import app.support.ActivityNavigator;
import events.UserRefreshEvent;
import retrofit2.Response;

/**
 * Fetches the signed-in user's profile and statistics again and stores them.
 */
public class RefreshUserJob extends NetworkJob {

    public RefreshUserJob() {
        super(2, RefreshUserJob.class.getSimpleName());
    }

    @Override
    public void run() throws Throwable {
        Response<UserBackend> response = getService().getUserInfo(CoreApplication.getCurrentUserId(), true, false).execute();
        if (response.isSuccessful() && response.body() != null) {
            ActivityNavigator.saveUser(response.body());
            EventBus.getDefault().post(new UserRefreshEvent());
        }
    }
}
