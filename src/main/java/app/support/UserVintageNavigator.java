package app.support;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import app.tasks.VintageLoader;
import pj.DaoSession;

/**
 * Opens the wine page of a user's entry, with its label scan, from the shared view.
 */
public final class UserVintageNavigator {

    /** Opens the stored entry with the server id userVintageId, when there is one. */
    public static void openById(long userVintageId, FragmentActivity activity, View view, VintageLoader.Listener listener) {
        UserVintage userVintage = DaoSession.getUserVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.Id.eq(userVintageId)).limit(1).unique();
        openVintage(userVintage, activity, view, listener);
    }

    public static void openVintage(UserVintage userVintage, FragmentActivity activity, View view, VintageLoader.Listener listener) {
        if (userVintage != null && userVintage.getVintage_id() != null) {
            DetailBuilder builder = new DetailBuilder(activity);
            builder.withUserVintage(userVintage);
            builder.sharedView = view;
            builder.start();
        }
        if (listener != null) {
            listener.onLoaded(userVintage);
        }
    }
}
