/*
 * Handles the reply to a preview request: it caches and posts a successful preview, records
 * whether it matches the previous preview, and sets previewState to SUCCESSFUL or FAILED. The
 * cache key is rebuilt from the repository's clubId, the option position and requestKey. That
 * matches the key the mapper looks up, so later requests for that position are served from cache.
 */
package ixdatix;

import androidx.lifecycle.MutableLiveData;

import state.DownloadState;

import com.soltator.jsonModels.IxdaTixOptions;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;

import app.taltavo.MixedCaseHelper;

import analytics.Analytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreviewResponseCallback implements Callback<MixedCaseWithCosts> {
    public final IxdaTixPreviewRepository viewModel;
    public final MutableLiveData resultLiveData;
    public final IxdaTixOptions options;
    public final String requestKey;

    public PreviewResponseCallback(IxdaTixPreviewRepository viewModel, MutableLiveData resultLiveData, IxdaTixOptions options, String requestKey) {
        this.viewModel = viewModel;
        this.resultLiveData = resultLiveData;
        this.options = options;
        this.requestKey = requestKey;
    }

    @Override
    public void onFailure(Call<MixedCaseWithCosts> call, Throwable t) {
        this.viewModel.previewState.postValue(DownloadState.FAILED);
        this.viewModel.lastPreview = null;
        Analytics.getInstance().trackEvent(this.viewModel.source, "Club ID", this.viewModel.clubId, "Type", this.viewModel.getPreviewType(), "Page", "Preview", "Action", "Response received", "Success", "False");
    }

    @Override
    public void onResponse(Call<MixedCaseWithCosts> call, Response<MixedCaseWithCosts> response) {
        if (response.isSuccessful()) {
            MixedCaseWithCosts preview = response.body();
            // Vintages are preloaded before the preview is posted, so observers receive it only
            // after preloadVintages returns.
            MixedCaseHelper.preloadVintages(preview);
            this.resultLiveData.postValue(preview);

            this.viewModel.cache.put(new IxdaTixPreviewRepository.PreviewKey(this.viewModel.clubId, this.options.position, this.requestKey), preview);

            // The contents comparison runs only when both the earlier and the new preview have
            // contents, and in that case lastPreview is cleared afterwards. If either side is
            // missing, lastPreview is kept for a later reply.
            if (!(this.viewModel.lastPreview == null || this.viewModel.lastPreview.contents == null || preview == null || preview.contents == null)) {
                if (this.viewModel.lastPreview.sameContents(preview)) {
                    Analytics.getInstance().trackEvent(this.viewModel.source, "Club ID", this.viewModel.clubId, "Type", this.viewModel.getPreviewType(), "Page", "Preview", "Action", "Same preview contents", "True");
                }
                this.viewModel.lastPreview = null;
            }

            Analytics.getInstance().trackEvent(this.viewModel.source, "Club ID", this.viewModel.clubId, "Type", this.viewModel.getPreviewType(), "Page", "Preview", "Action", "Response received", "Success", "True");
            this.viewModel.previewState.postValue(DownloadState.SUCCESSFUL);
            return;
        }
        // Unsuccessful responses and network failures both clear lastPreview, so no comparison
        // carries over a failed request.
        this.viewModel.previewState.postValue(DownloadState.FAILED);
        this.viewModel.lastPreview = null;
        Analytics.getInstance().trackEvent(this.viewModel.source, "Club ID", this.viewModel.clubId, "Type", this.viewModel.getPreviewType(), "Page", "Preview", "Action", "Response received", "Success", "False");
    }
}
