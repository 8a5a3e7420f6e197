/*
 * Handles the club list response that IxdaTixViewModel requests. On a successful, non-empty list,
 * it stores the first club's id and bottle count in preferences, then requests the user's
 * subscriptions through IxdaTixSubscriptionsCallback. A successful but null or empty list removes
 * those two keys and the subscription flag. An unsuccessful status or a failure leaves every
 * stored value unchanged.
 */
package app.viewmodels;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.retrofit.ApiClient;

import ixdatix.IxdaTixOptionIndex;

import java.util.List;

/**
 * Stores the first available Wine Club and then requests the user's subscriptions.
 *
 */
public class WineClubsCallback implements retrofit2.Callback<List<IxdaTix>> {

  public WineClubsCallback(final IxdaTixViewModel viewModel) {
    this.viewModel = viewModel;
  }

  public final IxdaTixViewModel viewModel;

  @Override
  public void onResponse(final retrofit2.Call<List<IxdaTix>> call,
                         final retrofit2.Response<List<IxdaTix>> response) {
    if (response.isSuccessful()) {
      final List<IxdaTix> clubs = response.body();
      if (clubs != null && !clubs.isEmpty()) {
        // Only the first club is kept, whatever the length of the list.
        final IxdaTix ixdaTix = clubs.get(0);
        CoreApplication.instance.getPreferences()
            .edit()
            .putLong(
                "AVAILABLE_WINE_CLUB_ID",
                ixdaTix.id
            )
            .apply();
        // Each key is written in its own apply(), so the id and the bottle count are separate
        // edits.
        CoreApplication.instance.getPreferences()
            .edit()
            .putInt(
                "AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT",
                IxdaTixOptionIndex.getBottleCount(ixdaTix)
            )
            .apply();

        // The subscription request is sent only when a club exists, so the subscription flag is
        // refreshed only then.
        ApiClient.getInstance().getApi().getIxdaTixUserSubscriptions()
            .enqueue(new IxdaTixSubscriptionsCallback(viewModel));
      } else {
        CoreApplication.instance.getPreferences()
            .edit()
            .remove("AVAILABLE_WINE_CLUB_ID")
            .apply();
        CoreApplication.instance.getPreferences()
            .edit()
            .remove("AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT")
            .apply();
        // Clearing the flag along with the club keys keeps a stored subscription state from
        // outliving the club it described.
        CoreApplication.instance.getPreferences()
            .edit()
            .remove("WINE_CLUB_SUBSCRIBED")
            .apply();
      }
    }
  }

  @Override
  public void onFailure(final retrofit2.Call<List<IxdaTix>> call,
                        final Throwable throwable) {}
}
