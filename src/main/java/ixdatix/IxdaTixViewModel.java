/*
 * Holds a club and the user's subscription flag as LiveData. The SavedStateHandle constructor
 * fills both by firing two requests, the club list and the user's subscriptions, whose callbacks
 * post into these fields. The no-argument constructor leaves both empty.
 */
package ixdatix;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.soltator.jsonModels.IxdaTix;
import com.soltator.retrofit.ApiClient;
import com.soltator.retrofit.SoltatorGoRestInterface;

import helpers.WineClubOptionIndex;

public class IxdaTixViewModel extends ViewModel {

    public MutableLiveData<IxdaTix> clubLiveData;
    public MutableLiveData<Boolean> subscribedLiveData;

    public IxdaTixViewModel() {
        this.clubLiveData = new MutableLiveData<>();
        this.subscribedLiveData = new MutableLiveData<>();
    }

    public IxdaTixViewModel(SavedStateHandle savedStateHandle) {
        this.clubLiveData = new MutableLiveData<>();
        this.subscribedLiveData = new MutableLiveData<>();
        // wine_club_id must be present as a Long; a missing value fails on unboxing, and the view
        // model is not created.
        long clubId = ((Long) savedStateHandle.get("wine_club_id")).longValue();
        SoltatorGoRestInterface api = ApiClient.getInstance().getService();
        int cacheMins = WineClubOptionIndex.index;
        api.getWineClubs(ApiClient.getCountryCode(), cacheMins).enqueue(new ClubByIdCallback(this, clubId));
        ApiClient.getInstance()
                .getService()
                .getIxdaTixUserSubscriptions()
                .enqueue(new ClubSubscriptionCallback(this, clubId));
    }
}
