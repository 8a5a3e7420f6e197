/*
 * Receives the club list for the preview repository and posts the club whose id matches the
 * repository's clubId. It then moves the repository state from RUNNING to SUCCESSFUL or FAILED.
 * Each outcome also sends one analytics event with the Success flag set to True or False.
 */
package ixdatix;

import androidx.lifecycle.MutableLiveData;

import com.soltator.jsonModels.IxdaTix;

import state.DownloadState;

import java.util.List;

import analytics.Analytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreviewIxdaTixCallback implements Callback<List<IxdaTix>> {
    public final IxdaTixPreviewRepository viewModel;
    public final MutableLiveData resultLiveData;

    public PreviewIxdaTixCallback(IxdaTixPreviewRepository viewModel, MutableLiveData resultLiveData) {
        this.viewModel = viewModel;
        this.resultLiveData = resultLiveData;
    }

    @Override
    public void onFailure(Call<List<IxdaTix>> call, Throwable t) {

        this.viewModel.state.postValue(DownloadState.FAILED);
        Analytics.getInstance().trackEvent(this.viewModel.source, "Club ID", this.viewModel.clubId, "Type", this.viewModel.getPreviewType(), "Page", "Preview Wine Club", "Action", "Response received", "Success", "False");
    }

    @Override
    public void onResponse(Call<List<IxdaTix>> call, Response<List<IxdaTix>> response) {
        // An HTTP success is not enough: the list must contain the repository's club. Otherwise
        // the state is FAILED and resultLiveData keeps the null the mapper posted earlier.
        if (response.isSuccessful()) {
            for (IxdaTix ixdaTix : response.body()) {
                if (this.viewModel.clubId == ixdaTix.id) {
                    this.resultLiveData.postValue(ixdaTix);
                    this.viewModel.state.postValue(DownloadState.SUCCESSFUL);
                    Analytics.getInstance().trackEvent(this.viewModel.source, "Club ID", this.viewModel.clubId, "Type", this.viewModel.getPreviewType(), "Page", "Preview Wine Club", "Action", "Response received", "Success", "True");
                    return;
                }
            }
        }

        this.viewModel.state.postValue(DownloadState.FAILED);
        Analytics.getInstance().trackEvent(this.viewModel.source, "Club ID", this.viewModel.clubId, "Type", this.viewModel.getPreviewType(), "Page", "Preview Wine Club", "Action", "Response received", "Success", "False");
    }
}
