package app.support;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jobqueue.UpdateUserVintageJob;

import java.util.Date;

import pj.DaoSession;

/**
 * Puts a vintage in the user's wish list or takes it out: stored locally, then sent to the server.
 */
public class VintageActionDialog {
    public final Vintage vintage;
    public UserVintage userVintage;
    public final boolean wishlisted;

    /** Takes the user's vintage out of the wish list. */
    public VintageActionDialog(UserVintage userVintage) {
        this(userVintage.getLocal_vintage(), userVintage, false);
    }

    public VintageActionDialog(Vintage vintage, UserVintage userVintage, boolean wishlisted) {
        this.vintage = vintage;
        this.userVintage = userVintage;
        this.wishlisted = wishlisted;
    }

    public void show() {
        boolean created = userVintage == null;
        if (created) {
            userVintage = new UserVintage();
            userVintage.setUser_id(CoreApplication.getCurrentUserId());
            userVintage.setVintage_id(vintage.getId());
            userVintage.setCreated_at(new Date());
        }
        userVintage.setWishlisted_at(wishlisted ? new Date() : null);
        DaoSession.getUserVintageDao().insertOrReplace(userVintage);
        CoreApplication.jobManager.addJobInBackground(new UpdateUserVintageJob(userVintage, created, false));
    }
}
