package support;

import com.soltator.jsonModels.SocialNetwork;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.ApiClient;

import java.util.List;

import retrofit2.Callback;

/**
 * Asks the backend for the app's users among the Google friends of a Google user.
 */
public class GooglePlusFriendsFetcher {

    public void fetch(String googleUserId, String token, Callback<List<UserBackend>> callback) {
        ApiClient.getInstance().getService().getSocialFriends(SocialNetwork.google, googleUserId, token).enqueue(callback);
    }
}
