/*
 * Fetches a club preview when it is constructed. It reads the club id that WineClubsCallback
 * stored under "AVAILABLE_WINE_CLUB_ID", posts RUNNING and enqueues the request.
 * IxdaTixPreviewCallback then posts the result to previewLiveData and statusLiveData.
 */
package app.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import state.DownloadState;

import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import com.soltator.retrofit.ApiClient;

/**
 * View model for fetching and managing the state of a Wine Club preview.
 *
 */
public class IxdaTixPreviewViewModel extends ViewModel {
  public final MutableLiveData<DownloadState> statusLiveData = new MutableLiveData<>();
  public MutableLiveData<MixedCaseWithCosts> previewLiveData = new MutableLiveData<>();

  public IxdaTixPreviewViewModel(final SavedStateHandle savedStateHandle) {
    // The cast value is unboxed to a long, so a missing key throws a NullPointerException during
    // construction.
    final long ixdaTixId = (Long) savedStateHandle.get("AVAILABLE_WINE_CLUB_ID");
    statusLiveData.postValue(DownloadState.RUNNING);
    ApiClient.getInstance().getApi().getIxdaTixPreview(
        ixdaTixId,
        2,
        null
    ).enqueue(new IxdaTixPreviewCallback(this));
  }
}
