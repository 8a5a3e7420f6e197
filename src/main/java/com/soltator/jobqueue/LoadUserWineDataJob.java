package com.soltator.jobqueue;

import com.soltator.restmanager.vivinomodels.UserBackend;

import org.greenrobot.eventbus.EventBus;

import app.support.ActivityNavigator;
import events.StatsChangedEvent;
import events.UserRefreshEvent;
import ixdatix.UserTasteSyncViewModel;
import retrofit2.Response;
import session.UserSession;

/**
 * Loads a user's profile with statistics and relationship, then the styles, regions and grapes they
 * rated (the profile's stats and the taste lists read them), and tells the profile; while it runs the
 * user counts as downloading.
 */
public class LoadUserWineDataJob extends NetworkJob {
    public final long userId;

    public LoadUserWineDataJob(long userId) {
        super(2, LoadUserWineDataJob.class.getSimpleName());
        this.userId = userId;
    }

    @Override
    public void run() throws Throwable {
        UserSession.downloadingUserIds.add(userId);
        try {
            Response<UserBackend> response = getService().getUserInfo(userId, true, true).execute();
            if (response.isSuccessful() && response.body() != null) {
                ActivityNavigator.saveUser(response.body());
                EventBus.getDefault().post(new UserRefreshEvent());
            }
            UserTasteSyncViewModel.refreshUserTastes(userId);
            EventBus.getDefault().post(new StatsChangedEvent());
        } finally {
            UserSession.downloadingUserIds.remove(userId);
        }
    }
}
