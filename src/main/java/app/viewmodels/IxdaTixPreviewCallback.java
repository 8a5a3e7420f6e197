package app.viewmodels;

import state.DownloadState;

import app.taltavo.MixedCaseHelper;

import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;

/**
 * Posts the fetched Wine Club preview to a {@link IxdaTixPreviewViewModel}.
 *
 */
public class IxdaTixPreviewCallback implements retrofit2.Callback<MixedCaseWithCosts> {
  /**
   * Vintages are preloaded before the preview is posted. A response whose isSuccessful() is false, or a
   * thrown failure, ends in FAILED.
   */
  public final IxdaTixPreviewViewModel viewModel;

  public IxdaTixPreviewCallback(final IxdaTixPreviewViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void onResponse(final retrofit2.Call<MixedCaseWithCosts> call,
                         final retrofit2.Response<MixedCaseWithCosts> response) {
    if (response.isSuccessful()) {
      MixedCaseWithCosts mixedCaseWithCosts = response.body();
      MixedCaseHelper.preloadVintages(mixedCaseWithCosts);

      viewModel.previewLiveData.postValue(mixedCaseWithCosts);
      viewModel.statusLiveData.postValue(DownloadState.SUCCESSFUL);
    } else {
      viewModel.statusLiveData.postValue(DownloadState.FAILED);
    }
  }

  @Override
  public void onFailure(final retrofit2.Call<MixedCaseWithCosts> call, final Throwable throwable) {
    viewModel.statusLiveData.postValue(DownloadState.FAILED);
  }
}
