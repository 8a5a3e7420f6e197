package app.viewmodels;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.soltator.retrofit.ApiClient;

import ixdatix.IxdaTixOptionIndex;

/**
 * View model for fetching and managing Wine Club for this user and the corresponding user
 * subscriptions.
 *
 */
public class IxdaTixViewModel extends ViewModel {
  public IxdaTixViewModel() {}

  /**
   * Only this constructor starts a request, and its results go to preferences rather than to
   * LiveData.
   */
  public IxdaTixViewModel(final SavedStateHandle savedStateHandle) {
    ApiClient.getInstance().getApi().getWineClubs(
        ApiClient.getCountryCode(),
        IxdaTixOptionIndex.CLUB_FILTER
    ).enqueue(new WineClubsCallback(this));
  }
}
