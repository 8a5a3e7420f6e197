package app.callbacks3;

import app.viewmodels.UserLoadViewModel;

import pj.DaoSession;

/**
 * Reads the profile's user from the local database and hands it to the view model.
 */
public final class UserLoadTask implements Runnable {
    public final UserLoadViewModel viewModel;
    public final long userId;

    public UserLoadTask(UserLoadViewModel viewModel, long userId) {
        this.viewModel = viewModel;
        this.userId = userId;
    }

    @Override
    public void run() {
        viewModel.liveLocalUser.postValue(DaoSession.getUserDao().load(userId));
    }
}
