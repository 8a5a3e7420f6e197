package app.callbacks3;

import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jobqueue.UpdateUserVintageJob;

import java.util.Date;

import pj.DaoSession;

/**
 * The wish list toggle of an image page: checking stores the wine in the user's wish list,
 * unchecking takes it out; either change is stored locally and sent to the server.
 */
public final class WishListCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final Fragment fragment;
    public final Vintage vintage;
    public UserVintage userVintage;

    public WishListCheckedListener(Fragment fragment, Vintage vintage, UserVintage userVintage) {
        this.fragment = fragment;
        this.vintage = vintage;
        this.userVintage = userVintage;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        boolean created = userVintage == null;
        if (created) {
            userVintage = new UserVintage();
            userVintage.setUser_id(CoreApplication.getCurrentUserId());
            userVintage.setVintage_id(vintage.getId());
            userVintage.setCreated_at(new Date());
        }
        userVintage.setWishlisted_at(isChecked ? new Date() : null);
        DaoSession.getUserVintageDao().insertOrReplace(userVintage);
        CoreApplication.jobManager.addJobInBackground(new UpdateUserVintageJob(userVintage, created, false));
    }
}
