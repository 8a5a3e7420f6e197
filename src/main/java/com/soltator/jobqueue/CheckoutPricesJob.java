package com.soltator.jobqueue;

import com.soltator.jsonModels.WineIndexCheckoutPricesAndAvailability;
import com.soltator.retrofit.ApiClient;

import java.io.IOException;

import retrofit2.Response;

/** Fetches a wine's checkout prices and availability for the user's shipping country and state. */
public final class CheckoutPricesJob {

    private CheckoutPricesJob() {
    }

    /** The prices, or null when the server refuses the request. */
    public static WineIndexCheckoutPricesAndAvailability fetchCheckoutPrices(long wineId) throws IOException {
        Response<WineIndexCheckoutPricesAndAvailability> response = ApiClient.getInstance().getService()
                .getWineCheckoutPricesAndAvailability(wineId, ApiClient.getCountryCode(), ApiClient.getStateCode()).execute();
        return response.isSuccessful() ? response.body() : null;
    }
}
