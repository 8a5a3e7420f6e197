/*
 * Handles the server response for one user vintage and then opens it. A failed call, an
 * unsuccessful reply or an empty body opens the vintage by id straight away. On success the server
 * copy is merged into the local row, or saved when there is none, and handed to fetchLabelScan.
 * That method opens the stored row directly when the server copy already has a label scan;
 * otherwise it fetches and stores one first, then opens by id. Every callback does nothing once
 * the activity is finishing.
 */
package app.support;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.jobqueue.UserVintageMerger;
import com.soltator.restmanager.vivinomodels.LabelScanBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.retrofit.ApiClient;

import app.tasks.VintageLoader;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import pj.DaoSession;
import labels.PreferenceKeys;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Merges a fetched user vintage with its local copy and resolves its label scan.
 */
public class UserVintageSyncCallback implements retrofit2.Callback<UserVintageBackend> {

    public final VintageLoader.Listener listener;
    public final FragmentActivity activity;
    public final long vintageId;
    public final View view;

    public UserVintageSyncCallback(final FragmentActivity activity,
                                   final long vintageId, final View view,
                                   final VintageLoader.Listener listener) {
        this.activity = activity;
        this.vintageId = vintageId;
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onFailure(retrofit2.Call<UserVintageBackend> call, Throwable t) {
        if (activity.isFinishing()) return;
        UserVintageNavigator.openById(vintageId, activity, view, listener);
        FirebaseCrashlytics.getInstance().recordException(t);
    }

    @Override
    public void onResponse(retrofit2.Call<UserVintageBackend> call, retrofit2.Response<UserVintageBackend> response) {

        if (activity.isFinishing()) return;

        if (!response.isSuccessful() || response.body() == null) {
            UserVintageNavigator.openById(vintageId, activity, view, listener);
            return;
        }

        final UserVintageBackend userVintageBackend = response.body();
        final QueryBuilder<UserVintage> builder = DaoSession.getUserVintageDao().queryBuilder();
        // Finds the local row whose Id equals vintageId; unique() gives null when there is none.
        builder.where(UserVintageDao.Properties.Id.eq(vintageId), new WhereCondition[0]);
        final UserVintage existingUserVintage = (UserVintage) builder.unique();
        if (existingUserVintage != null) {
            // The locally held values are copied onto the server object before merging and storing
            // it, so storing does not lose the local id, personal note, local price, local review
            // or drinking window.
            userVintageBackend.setLocal_id(existingUserVintage.getLocal_id());
            userVintageBackend.setPersonal_note(existingUserVintage.getPersonal_note());
            userVintageBackend.setLocal_price(existingUserVintage.getLocal_price());
            userVintageBackend.setLocal_review(existingUserVintage.getLocal_review());
            userVintageBackend.setDrinkingWindow(existingUserVintage.getDrinkingWindow());

            UserVintageMerger.merge(existingUserVintage, userVintageBackend);

            ReviewShareUtils.storeUserVintage(userVintageBackend, true);
            existingUserVintage.setPlace(existingUserVintage.getPlace());
            // update writes the merged row and refresh reloads it from the database, so the entity
            // passed on matches what was stored.
            existingUserVintage.update(); // Written to DB!
            existingUserVintage.refresh();
            fetchLabelScan(userVintageBackend, existingUserVintage);

        } else {
            ReviewShareUtils.saveUserVintage(userVintageBackend);
            // The row is read back by id after saving, so fetchLabelScan gets the stored entity.
            QueryBuilder<UserVintage> userVintageBuilder = DaoSession.getUserVintageDao().queryBuilder();
            userVintageBuilder.where(UserVintageDao.Properties.Id.eq(vintageId), new WhereCondition[0]);
            fetchLabelScan(userVintageBackend, (UserVintage) userVintageBuilder.unique());
        }
    }

    public final void fetchLabelScan(final UserVintageBackend userVintage, final UserVintage existingUserVintage) {
        // A network fetch happens only when the server copy lacks a label scan; with one present
        // the row is opened at once.
        if (userVintage.getLabelScan() == null) {
            Call<LabelScanBackend> call = ApiClient.getInstance().getService().getLabel(userVintage.label_id);
            call.enqueue(new Callback<LabelScanBackend>() {
                @Override
                public void onFailure(retrofit2.Call<LabelScanBackend> call, Throwable t) {
                    if (activity.isFinishing()) return;
                    UserVintageNavigator.openById(vintageId, activity, view, listener);
                    FirebaseCrashlytics.getInstance().recordException(t);
                }

                @Override
                public void onResponse(retrofit2.Call<LabelScanBackend> call, retrofit2.Response<LabelScanBackend> response) {
                    if (activity.isFinishing()) return;

                    // A successful reply is saved and linked through local_label_id; any other
                    // reply gets a placeholder scan for the current user with MatchStatus.None, so
                    // the vintage carries a label scan either way.
                    if (response.isSuccessful()) {
                        long localLabelId = PreferenceKeys.saveLabelScan(response.body());
                        userVintage.setLocal_label_id(localLabelId);

                    } else {
                        LabelScan unknownLabelScan = PreferenceKeys.createLabelScan(CoreApplication.getCurrentUserId(), null, null, MatchStatus.None);
                        userVintage.setLabelScan(unknownLabelScan);
                    }
                    userVintage.update();
                    // Detaching removes this entity from the DAO session's identity scope, so
                    // openById loads the row from the database instead of reusing this in-memory
                    // instance.
                    DaoSession.getUserVintageDao().detach(userVintage);

                    UserVintageNavigator.openById(vintageId, activity, view, listener);
                }
            });
        } else {
            UserVintageNavigator.openVintage(existingUserVintage, activity, view, listener);
        }
    }
}
