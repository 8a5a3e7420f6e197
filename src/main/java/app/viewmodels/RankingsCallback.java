/*
 * Retrofit callback that reports a rankings download to RankViewModel: it posts a DownloadState
 * for every outcome and, on success, the Rankings body as well.
 */
package app.viewmodels;

import com.soltator.jsonModels.Rankings;
import com.soltator.viewModels.RankViewModel;

import state.DownloadState;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// For the RankViewModel
public class RankingsCallback implements Callback<Rankings> {
    public final RankViewModel viewModel;

    public RankingsCallback(final RankViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(final Call<Rankings> call, final Throwable t) {
        viewModel.rankingsState.postValue(DownloadState.FAILED);
    }

    @Override
    public void onResponse(final Call<Rankings> call, final Response<Rankings> response) {
        // postValue works from any thread; the state is posted before the data, so an observer of
        // rankingsState may run before rankings holds the new body, which can be null.
        if (response.isSuccessful()) {
            final Rankings body = response.body();
            viewModel.rankingsState.postValue(DownloadState.SUCCESSFUL);
            viewModel.rankings.postValue(body);
        } else {
            viewModel.rankingsState.postValue(DownloadState.FAILED);
        }
    }
}
