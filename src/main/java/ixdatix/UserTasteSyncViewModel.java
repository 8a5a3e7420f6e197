/*
 * Refreshes a user's taste data from the server into local repositories. The constructor starts an
 * ActionRunnable on a new single-thread executor. The static refreshUserTastes makes blocking
 * calls for styles, rated regions and rated grapes, and, for the current user, the wine preference
 * profile.
 */
package ixdatix;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.checkout.dispatch.ActionRunnable;

import app.support.RegionRepository;
import app.support.UserGrapeRatings;
import support.UserStyleRepository;
import support.WinePreferenceRepository;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;
import com.soltator.retrofit.ApiClient;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pj.DaoSession;
import retrofit2.Response;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class UserTasteSyncViewModel extends ViewModel {

    private static final String TAG = "d";

    public final MutableLiveData<Void> refreshSignal;

    public UserTasteSyncViewModel(SavedStateHandle savedStateHandle) {
        this.refreshSignal = new MutableLiveData<>();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        ActionRunnable action = new ActionRunnable(this);
        executor.execute(action);
        // shutdown lets the submitted task finish and then ends the executor's thread; no further
        // tasks can be queued on it.
        executor.shutdown();
    }

    /**
     * Uses synchronous execute calls, so it blocks and must run off the main thread, where Android
     * rejects network access.
     */
    public static void refreshUserTastes(long userId) {
        QueryBuilder queryBuilder = DaoSession.getReviewDao().queryBuilder();
        WhereCondition userCondition = ReviewDao.Properties.UserId.eq(Long.valueOf(userId));
        WhereCondition[] otherConditions = new WhereCondition[]{};
        queryBuilder.where(userCondition, otherConditions);
        // The number of locally stored reviews for this user is sent with each of the three taste
        // requests.
        long reviewCount = queryBuilder.count();

        // Each request has its own try block, so a failed or throwing call is logged and the next
        // one still runs. An unsuccessful response calls no save method.
        try {
            Response response = ApiClient.getInstance().getService().getUserStyles(userId, reviewCount).execute();
            if (response.isSuccessful()) {
                UserStyleRepository.saveStyles(userId, (List) response.body());
            }
        } catch (Throwable error) {
            Log.e(TAG, "Throwable", error);
        }

        try {
            Response response = ApiClient.getInstance().getService().getUserRatedRegions(userId, reviewCount).execute();
            if (response.isSuccessful()) {
                RegionRepository.saveUserRatedRegions(userId, (List) response.body());
            }
        } catch (Exception exception) {
            Log.e(TAG, "Exception", exception);
        }

        try {
            Response response = ApiClient.getInstance().getService().getUserRatedGrapes(userId, reviewCount).execute();
            if (response.isSuccessful()) {
                UserGrapeRatings.saveRatings(userId, (List) response.body());
            }
        } catch (Exception exception) {
            Log.e(TAG, "Exception", exception);
        }

        // The preference profile is fetched only when userId is the current user's id; other users
        // get just the three taste lists. A failure while saving is logged separately from a
        // failed request.
        if (userId == CoreApplication.getCurrentUserId()) {
            try {
                Response response = ApiClient.getInstance().getService().getWinePreferenceProfile(userId).execute();
                if (response.isSuccessful()) {
                    try {
                        WinePreferenceRepository.saveProfile(userId, (WinePreferenceProfileBackend) response.body());
                    } catch (Exception exception) {
                        Log.e(TAG, "Exception", exception);
                    }
                }
            } catch (Exception exception) {
                Log.e(TAG, "Exception", exception);
            }
        }
    }
}
