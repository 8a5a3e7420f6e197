package app.viewmodels;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.IxdaTixSubscription;

import ixdatix.IxdaTixOptionIndex;

import java.util.List;

/**
 * Stores whether the user is subscribed to a Wine Club.
 *
 */
public class IxdaTixSubscriptionsCallback implements qw.d_2<List<IxdaTixSubscription>> {
  /**
   * The view model is not kept. The result goes only to preferences.
   */
  public IxdaTixSubscriptionsCallback(final IxdaTixViewModel ixdaTixViewModel) {}

  @Override
  public void b(final qw.b_2<List<IxdaTixSubscription>> call,
                         final qw.y_2<List<IxdaTixSubscription>> response) {
    // Only a response whose a() is true updates the flag. Otherwise, and on failure, the stored
    // value stays as it was.
    if (response.a()) {
      final List<IxdaTixSubscription> subscriptions = response.b;
      final boolean isSubscribed = IxdaTixOptionIndex.isSubscribed(
          subscriptions
      );
      CoreApplication.d.j()
          .edit()
          .putBoolean("WINE_CLUB_SUBSCRIBED", isSubscribed)
          .apply();
    }
  }

  @Override
  public void a(final qw.b_2<List<IxdaTixSubscription>> call,
                        final Throwable throwable) {}
}
