package app.callbacks3;

import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.soltator.activities.RecommendedFeaturedUsersActivity;
import com.soltator.databasemanager.vivinomodels.User;

import soltator.web.app.R;

import state.DownloadState;

/**
 * Observes the featured users view model: mode 0 hands each page list to the adapter, mode 1 tells
 * the user when a page failed to load.
 */
public final class FeaturedUsersObserver implements Observer<Object> {
    public final RecommendedFeaturedUsersActivity activity;
    public final int mode;

    public FeaturedUsersObserver(RecommendedFeaturedUsersActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onChanged(Object obj) {
        if (mode == 0) {
            activity.adapter.submitList((PagedList<User>) obj);
        } else if (DownloadState.FAILED.equals(obj)) {
            Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }
}
