package app.support;

import android.util.Log;

import com.soltator.jsonModels.SocialNetwork;
import com.soltator.retrofit.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Connects a Facebook account (its user id and access token) to the signed-in user on the server.
 * A failure is only logged; the user can connect again from the settings.
 */
public class FacebookLinker implements Callback<Void> {

    public void link(String facebookUserId, String accessToken) {
        ApiClient.getInstance().getService().connectToSocialNetwork(SocialNetwork.facebook, facebookUserId, accessToken).enqueue(this);
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        if (!response.isSuccessful()) {
            Log.w("FacebookLinker", "linking Facebook failed: " + response.code());
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        Log.w("FacebookLinker", "linking Facebook failed", t);
    }
}
