/*
 * Runs one wine-level part of a vintage details load on the VintageDetailsViewModel pool. Kind 0
 * fetches the user's style data for the wine's style id and replaces the stored copy, with its
 * country and friends rankings, in the local database. Any other kind fetches checkout prices and
 * posts them to checkoutLiveData. Both branches count down the view model's loadLatch after their
 * work, including after a caught failure, so that latch wait in loadVintageDetails is released.
 * Both requests run synchronously on the pool thread.
 */
package app.viewmodels;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import android.util.Log;

import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.jobqueue.CheckoutPricesJob;
import com.soltator.jsonModels.WineIndexCheckoutPricesAndAvailability;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;
import com.soltator.retrofit.ApiClient;

import pj.DaoSession;

import java.io.IOException;

    public final class WineFetchTask implements Runnable {
      public final VintageDetailsViewModel loader;
      public final Wine wine;
      public final int kind;

      /**
       * loadVintageDetails passes kind 0 only when the wine has a style id, and kind 1 in every
       * case where a local wine exists.
       */
      public WineFetchTask(VintageDetailsViewModel outer, Wine wine, int i) {
        kind = i;
        this.loader = outer;
        this.wine = wine;
      }

      @Override
      public final void run() {
        switch (kind) {
          case 0: {
            VintageDetailsViewModel viewModel = this.loader;
              final Wine localWine = this.wine;

            // Unboxed to a long, which relies on the caller's check that the style id is non-null.
            final long style_id = localWine.getStyle_id();
            try {
              // The request is keyed by the current user id and the style id.
              retrofit2.Response<UserWineStyleBackend> userWineStyleBackendResponse = ApiClient.getInstance().getApi()
                      .getUserWineStyles(ApiClient.getInstance().getUserId(), style_id).execute();
              if (userWineStyleBackendResponse.isSuccessful()) {
                // Save the backend response on the local store.
                final UserWineStyleBackend userWineStyleBackend = userWineStyleBackendResponse.body();
                if (userWineStyleBackend != null) {
                  // Delete the old stored style.
                  QueryBuilder queryBuilder = DaoSession.getUserWineStyleDao().queryBuilder();
                  queryBuilder.where(UserWineStyleDao.Properties.Style_id.eq(
                          userWineStyleBackend.getStyle_id()),
                          new WhereCondition[]{UserWineStyleDao.Properties.User_id.eq(
                                  ApiClient.getInstance().getUserId())});
                  // At most one row is read, because the query is limited to one before unique().
                  queryBuilder.limit(1);
                  UserWineStyle userWineStyleToBeDeleted = (UserWineStyle) queryBuilder.unique();
                  if (userWineStyleToBeDeleted != null) {
                    // The linked ranking rows are deleted before the style row, so they are not
                    // left behind without an owner.
                    if (userWineStyleToBeDeleted.getCountryRanking() != null) {
                      userWineStyleToBeDeleted.getCountryRanking().delete();
                    }
                    if (userWineStyleToBeDeleted.getFriendsRanking() != null) {
                      userWineStyleToBeDeleted.getFriendsRanking().delete();
                    }
                    userWineStyleToBeDeleted.delete();
                  }
                  // Store the fetched style.
                  if (userWineStyleBackend.rankings != null) {
                    if (userWineStyleBackend.rankings.country != null) {
                      // insert returns the new row id, which is written back so the saved style
                      // points to the fresh ranking rows.
                      long id = DaoSession.getRankingDao().insert(userWineStyleBackend.rankings.country);
                      userWineStyleBackend.setRanking_country_id(id);
                    }
                    if (userWineStyleBackend.rankings.friends != null) {
                      long id = DaoSession.getRankingDao().insert(userWineStyleBackend.rankings.friends);
                      userWineStyleBackend.setRanking_friends_id(id);
                    }
                  }
                  // The user id is set before saving, because the delete query above matches
                  // stored rows on it.
                  userWineStyleBackend.setUser_id(ApiClient.getInstance().getUserId());
                  DaoSession.getUserWineStyleDao().insertOrReplace(userWineStyleBackend);
                  if (userWineStyleBackend.style != null) {
                    DaoSession.getWineStyleDao().insertOrReplace(userWineStyleBackend.style);
                  }
                }
              }
            } catch (IOException ignored) {
              // Ignore for now.
            }
            // This is reached after an unsuccessful response or a caught IOException as well, so
            // the latch still counts down.
            viewModel.loadLatch.countDown();
            break;
          }
          default: {
            VintageDetailsViewModel viewModel = this.loader;
            final Wine localWine = this.wine;
            final long wineId = localWine.getId();
            try {
              // Catching Throwable means any pricing failure is only logged and the count-down
              // below still runs.
              final WineIndexCheckoutPricesAndAvailability checkout = CheckoutPricesJob
                      .fetchCheckoutPrices(wineId);
              viewModel.checkoutLiveData.postValue(checkout);
            } catch (Throwable t) {
              Log.e("b0", "Throwable", t);
            }
            viewModel.loadLatch.countDown();
            break;
          }
        }
      }
    }
