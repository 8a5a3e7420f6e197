/*
 * Feeds a paged list forward only: loadInitial and loadAfter both call load with an offset and a
 * page size, and each page's next key is its offset plus the rows it returned. load makes a
 * blocking call, turns each backend user into a User and posts RUNNING, then SUCCESSFUL or FAILED,
 * to stateLiveData for observers.
 */
package datasource;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.ApiClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import session.UserSession;
import state.DownloadState;

/**
 * Pages of featured users from the server; the page key is the offset of the next page.
 */
public class UserPageDataSource extends PageKeyedDataSource<Integer, User> {
    /**
     * Written with postValue so load can run off the main thread; observers may get only the last
     * of several values posted close together.
     */
    public final MutableLiveData<DownloadState> stateLiveData = new MutableLiveData<>();

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, User> callback) {
        List<User> users = load(0, params.requestedLoadSize);
        if (users != null) {
            // There is no previous key, and the row count is the next offset, so a first page of
            // 30 rows makes loadAfter start at 30.
            callback.onResult(users, null, users.size());
        }
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, User> callback) {
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, User> callback) {
        List<User> users = load(params.key, params.requestedLoadSize);
        if (users != null) {
            // An empty page gives a null next key, which ends paging; otherwise key 30 with 20
            // rows gives 50.
            callback.onResult(users, users.isEmpty() ? null : params.key + users.size());
        }
    }

    /** Fetches one page; null (and FAILED) when the request fails. */
    private List<User> load(int offset, int limit) {
        stateLiveData.postValue(DownloadState.RUNNING);
        try {
            Response<List<UserBackend>> response = ApiClient.getInstance().getService().getFeaturedUsers(offset, limit).execute();
            if (response.isSuccessful() && response.body() != null) {
                List<User> users = new ArrayList<>();
                for (UserBackend userBackend : response.body()) {
                    users.add(UserSession.fromBackend(userBackend));
                }
                stateLiveData.postValue(DownloadState.SUCCESSFUL);
                return users;
            }
        } catch (IOException ignored) {
        }
        stateLiveData.postValue(DownloadState.FAILED);
        return null;
    }
}
