/*
 * Ends the request chain that WineClubsCallback starts by storing a subscription flag. On a
 * successful response, the returned list is reduced to one boolean by
 * IxdaTixOptionIndex.isSubscribed and written to the "WINE_CLUB_SUBSCRIBED" preference. An
 * unsuccessful status or a failure leaves the stored flag as it was.
 */
package app.viewmodels;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.IxdaTixSubscription;

import ixdatix.IxdaTixOptionIndex;

import java.util.List;

/**
 * Stores whether the user is subscribed to a Wine Club.
 *
 */
public class IxdaTixSubscriptionsCallback implements retrofit2.Callback<List<IxdaTixSubscription>> {
  public IxdaTixSubscriptionsCallback(final IxdaTixViewModel ixdaTixViewModel) {}

  @Override
  public void onResponse(final retrofit2.Call<List<IxdaTixSubscription>> call,
                         final retrofit2.Response<List<IxdaTixSubscription>> response) {
    if (response.isSuccessful()) {
      final List<IxdaTixSubscription> subscriptions = response.body();
      final boolean isSubscribed = IxdaTixOptionIndex.isSubscribed(
          subscriptions
      );
      // apply() commits the change to memory at once and writes it to disk in the background.
      CoreApplication.instance.getPreferences()
          .edit()
          .putBoolean("WINE_CLUB_SUBSCRIBED", isSubscribed)
          .apply();
    }
  }

  @Override
  public void onFailure(final retrofit2.Call<List<IxdaTixSubscription>> call,
                        final Throwable throwable) {}
}
