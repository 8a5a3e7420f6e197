package callbacks;

import app.viewmodels.ContentViewModel;

import state.DownloadState;

/**
 * Fallback that loads a merchandizing campaign through the merchandizing manager when the full
 * content held none. Mode 1 loads it and restarts the dialog timer; any other mode reports the
 * load as failed.
 */
public final class ArticleCallback implements ContentViewModel.Callback {
    public final ContentViewModel viewModel;
    public final int mode;
    public final String campaignSlug;

    public ArticleCallback(ContentViewModel viewModel, int mode, String campaignSlug) {
        this.viewModel = viewModel;
        this.mode = mode;
        this.campaignSlug = campaignSlug;
    }

    @Override
    public void onDone() {
        if (mode == 1) {
            viewModel.loadMerchandizingCampaign(campaignSlug);
            viewModel.startTimer();
        } else {
            viewModel.loadingStateLiveData.postValue(DownloadState.FAILED);
        }
    }
}
