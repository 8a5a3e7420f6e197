/*
 * Holds the state for a rankings screen. It covers two short lists, top users for a country and
 * the user's friends, each fetched through the REST interface and published as a pair of LiveData:
 * a download state and a result. Each load marks its state RUNNING and skips the request while one
 * is already running. The callbacks then post SUCCESSFUL with the body, or FAILED.
 * onRequestFinished starts both loads.
 */
package com.soltator.viewModels;

import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.Rankings;
import com.soltator.jsonModels.Ranks;
import com.soltator.retrofit.ApiClient;
import com.soltator.retrofit.SoltatorGoRestInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import state.DownloadState;

public class RankViewModel extends ViewModel {
    public Long userId;
    public String countryCode;
    public SoltatorGoRestInterface restInterface;
    /**
     * Observers read the state objects to tell loading, success and failure apart; the Ranks
     * objects change only on success.
     */
    public final MutableLiveData<DownloadState> topUsersState = new MutableLiveData<>();
    public final MutableLiveData<DownloadState> friendsState = new MutableLiveData<>();
    public final MutableLiveData<DownloadState> rankingsState = new MutableLiveData<>();
    public final MutableLiveData<Ranks> topUsersRanks = new MutableLiveData<>();
    public final MutableLiveData<Ranks> friendsRanks = new MutableLiveData<>();
    public final MutableLiveData<Rankings> rankings = new MutableLiveData<>();
    /**
     * Offset and limit go unchanged into each request, so by default each list asks for 3 entries
     * starting from the first.
     */
    public int topUsersOffset = 0;
    public int topUsersLimit = 3;
    public int friendsOffset = 0;
    public int friendsLimit = 3;

    /**
     * Sets only userId. restInterface and countryCode stay null, so the loads need a constructor
     * that sets them.
     */
    public RankViewModel() {
        this.userId = CoreApplication.getCurrentUserId();
    }


    /** The screen's own factory passes its extras; the app's REST client is used. */
    public RankViewModel(SavedStateHandle savedState) {
        this(savedState, ApiClient.getInstance().getService());
    }

    public RankViewModel(SavedStateHandle savedState, SoltatorGoRestInterface restInterface) {
        this.restInterface = restInterface;
        // An absent or empty countryCode extra falls back to ApiClient's country code.
        countryCode = TextUtils.isEmpty((CharSequence) savedState.get("countryCode")) ? ApiClient.getCountryCode() : (String) savedState.get("countryCode");
        // Null when the extra is absent, and loadFriendsRankings then does nothing.
        userId = (Long) savedState.get("arg_user_id");

    }




    public void loadFriendsRankings() {
        // On the main thread setValue makes RUNNING visible to getValue at once; from other
        // threads postValue takes effect later on the main thread.
        if (DownloadState.RUNNING != this.friendsState.getValue() && this.userId != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                this.friendsState.setValue(DownloadState.RUNNING);
            } else {
                this.friendsState.postValue(DownloadState.RUNNING);
            }
            // enqueue runs the call asynchronously, and the callbacks publish through postValue,
            // which is valid from any thread.
            this.restInterface.friendsRankings(this.userId, this.friendsOffset, this.friendsLimit).enqueue(new Callback<Ranks>() {
                @Override
                public void onResponse(Call<Ranks> call, Response<Ranks> response) {
                    if (response.isSuccessful()) {
                        Ranks ranks = response.body();
                        RankViewModel.this.friendsState.postValue(DownloadState.SUCCESSFUL);
                        RankViewModel.this.friendsRanks.postValue(ranks);
                        return;
                    }
                    // A non-2xx response ends as FAILED, the same as a network error, and leaves
                    // the previous friendsRanks value in place.
                    RankViewModel.this.friendsState.postValue(DownloadState.FAILED);
                }

                @Override
                public void onFailure(Call<Ranks> call, Throwable t) {
                    RankViewModel.this.friendsState.postValue(DownloadState.FAILED);
                }
            });
        }
    }

    public void loadTopUsers() {
        // Unlike the friends list, top users need no user id; the country code selects the list.
        if (DownloadState.RUNNING != this.topUsersState.getValue()) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                this.topUsersState.setValue(DownloadState.RUNNING);
            } else {
                this.topUsersState.postValue(DownloadState.RUNNING);
            }
            this.restInterface.topUsers(this.countryCode, this.topUsersOffset, this.topUsersLimit).enqueue(new Callback<Ranks>() {
                @Override
                public void onResponse(Call<Ranks> call, Response<Ranks> response) {
                    if (response.isSuccessful()) {
                        RankViewModel.this.topUsersState.postValue(DownloadState.SUCCESSFUL);
                        RankViewModel.this.topUsersRanks.postValue(response.body());
                        return;
                    }
                    RankViewModel.this.topUsersState.postValue(DownloadState.FAILED);
                }

                @Override
                public void onFailure(Call<Ranks> call, Throwable t) {
                    RankViewModel.this.topUsersState.postValue(DownloadState.FAILED);
                }
            });
        }
    }

    /** The user's own rank has loaded or failed; the two lists load next. */
    public void onRequestFinished() {
        // Both loads start together, and each one only guards against a repeat of its own request
        // while that request is RUNNING.
        loadTopUsers();
        loadFriendsRankings();
    }
}
