/*
 * Delivers the outcome of a merchandizing campaign fetch to a ContentViewModel. When a campaign is
 * ready, both modes post SUCCESSFUL to the view model's action state and cancel its dialog timer.
 * Mode 0 also posts the campaign to campaignLiveData. Any other mode falls through to the mode 1
 * branch, which reports success only. Both callers in ContentViewModel pass mode 0.
 */
package app.viewmodels;

import state.DownloadState;

import app.taltavo.MerchandizingManager;

import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

/**
 * Posts the result of a campaign request to a {@link ContentViewModel}.
 *
 */
public final class CampaignResultHandler implements MerchandizingManager.CampaignListener {
  public final int mode;
  public final ContentViewModel viewModel;

  public CampaignResultHandler(ContentViewModel contentViewModel, int mode) {
    this.mode = mode;
    this.viewModel = contentViewModel;
  }

  @Override
  public final void onCampaignReady(final MerchandizingCampaign campaign) {
    switch (mode) {
      case 0: {
        ContentViewModel contentViewModel = this.viewModel;
        contentViewModel.actionStateLiveData.postValue(DownloadState.SUCCESSFUL);
        contentViewModel.campaignLiveData.postValue(campaign);
        contentViewModel.cancelTimer();
        break;
      }
      default:
      // The default label shares this block, so a mode such as 5 behaves like mode 1: success is
      // posted but the campaign is dropped.
      case 1: { ContentViewModel contentViewModel = this.viewModel;
        contentViewModel.actionStateLiveData.postValue(DownloadState.SUCCESSFUL);
        contentViewModel.cancelTimer();
        break;
      }
    }
  }
}
