/*
 * Receives price and availability data for the promos landing screen. On a successful reply with a
 * body, it stores each vintage's entry together with the reply's market through
 * PriceAvailabilityHelper. In every case, network failure included, it then calls onPricesLoaded
 * with the request id it was created with.
 */
package app.callbacks3;

import com.soltator.activities.PromosLandingActivity;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import app.support.PriceAvailabilityHelper;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PromoPriceCallback implements Callback<PriceAvailabilityResponse> {

  public final PromosLandingActivity activity;
  /**
   * Identifies the request; it is handed back unchanged to onPricesLoaded on both success and
   * failure.
   */
  public final long requestId;

  public PromoPriceCallback(PromosLandingActivity activity, long requestId) {
    this.activity = activity;
    this.requestId = requestId;
  }

  @Override
  public void onFailure(Call<PriceAvailabilityResponse> call, Throwable t) {
    PromosLandingActivity activity = this.activity;
    long requestId = this.requestId;
    activity.onPricesLoaded(requestId);
  }

  @Override
  public void onResponse(Call<PriceAvailabilityResponse> call,
                         Response<PriceAvailabilityResponse> response) {
    // Unsuccessful replies, empty bodies and a null vintages map store nothing, but they still
    // fall through to the completion call below.
    if (response.isSuccessful() && response.body() != null) {
      PriceAvailabilityResponse body = response.body();
      if (body.vintages != null) {
        // Entries are stored one at a time under their vintage id, for example key 42 stores that
        // vintage's availability for body.market.
        for (Map.Entry<Long, PriceAvailabilityBackend> entry : body.vintages.entrySet()) {
          PriceAvailabilityHelper.storePriceAvailability(entry.getKey().longValue(), entry.getValue(), body.market);
        }
      }
    }
    PromosLandingActivity activity2 = this.activity;
    long requestId2 = this.requestId;
    activity2.onPricesLoaded(requestId2);
  }
}
