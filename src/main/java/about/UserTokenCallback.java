package about;

import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.viewModels.AboutViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The server's answer to a user-token request: the token goes to the About screen's view model,
 * null when there is none.
 */
public class UserTokenCallback implements Callback<OAuth> {
    public final AboutViewModel viewModel;

    public UserTokenCallback(AboutViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<OAuth> call, Response<OAuth> response) {
        OAuth body = response.body();
        viewModel.userToken.postValue(response.isSuccessful() && body != null ? body.getAccessToken() : null);
    }

    @Override
    public void onFailure(Call<OAuth> call, Throwable t) {
        viewModel.userToken.postValue(null);
    }
}
