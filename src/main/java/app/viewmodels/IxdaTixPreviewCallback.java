package app.viewmodels;

import state.DownloadState;

import app.taltavo.MixedCaseHelper;

import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;

/**
 * Posts the fetched Wine Club preview to a {@link IxdaTixPreviewViewModel}.
 *
 */
public class IxdaTixPreviewCallback implements qw.d_2<MixedCaseWithCosts> {
  /**
   * Vintages are preloaded before the preview is posted. A response whose a() is false, or a
   * thrown failure, ends in FAILED.
   */
  public final IxdaTixPreviewViewModel viewModel;

  public IxdaTixPreviewCallback(final IxdaTixPreviewViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void b(final qw.b_2<MixedCaseWithCosts> call,
                         final qw.y_2<MixedCaseWithCosts> response) {
    if (response.a()) {
      MixedCaseWithCosts mixedCaseWithCosts = response.b;
      MixedCaseHelper.preloadVintages(mixedCaseWithCosts);

      viewModel.previewLiveData.postValue(mixedCaseWithCosts);
      viewModel.statusLiveData.postValue(DownloadState.SUCCESSFUL);
    } else {
      viewModel.statusLiveData.postValue(DownloadState.FAILED);
    }
  }

  @Override
  public void a(final qw.b_2<MixedCaseWithCosts> call, final Throwable throwable) {
    viewModel.statusLiveData.postValue(DownloadState.FAILED);
  }
}
