/*
 * Handles the reply to a shipments request for the subscription screen. On a successful reply it
 * gives the box row the tracking link of the first shipment that has one.
 */
package callbacks;

import android.text.TextUtils;

import com.soltator.jsonModels.Shipment;
import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity;

import java.util.List;

import clubs.ClubBoxHolder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The shipped box's shipments: the first one with a tracking link makes the box row open it. */
public class PurchaseOrderShipmentsCallback implements Callback<List<Shipment>> {
    public final IxdaTixSubscriptionManagementActivity activity;

    public PurchaseOrderShipmentsCallback(IxdaTixSubscriptionManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<Shipment>> call, Response<List<Shipment>> response) {
        ClubBoxHolder holder = activity.adapter != null ? activity.adapter.boxHolder : null;
        // An error reply, an empty body, or a screen whose adapter or box row is not there yet
        // leaves the row unchanged.
        if (!response.isSuccessful() || response.body() == null || holder == null) {
            return;
        }
        for (Shipment shipment : response.body()) {
            if (!TextUtils.isEmpty(shipment.tracking_url)) {
                holder.setTrackingUrl(shipment.tracking_url);
                // Only the first non-empty link is used, and later shipments are ignored.
                return;
            }
        }
    }

    @Override
    public void onFailure(Call<List<Shipment>> call, Throwable throwable) {
    }
}
