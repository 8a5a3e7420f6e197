/*
 * Receives the address format that validateShippingAddress requested, builds a cart update from
 * the prefilled country, state and zip, and sends it. The response goes to CartUpdateCallback,
 * which reports back through the same ValidationCallback. The activity and callback stored here
 * are what CartUpdateCallback uses to hide loading, refresh the cart and report the result.
 */
package com.soltator.checkout.activities;

import android.text.TextUtils;

import app.support.AddressResultHolder;
import app.support.AppLog;
import app.support.ShipToValidator;

import com.soltator.checkout.R;
import com.soltator.jsonModels.ShipTo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.retrofit.ApiClient;

public class ShippingAddressListener implements AddressResultHolder.AddressCallback {
  public final String country;
  public final String state;
  public final String zip;
  public final OrderSummaryActivity.ValidationCallback callback;
  public final OrderSummaryActivity activity;

  public ShippingAddressListener(OrderSummaryActivity activity, String country, String state, String zip, OrderSummaryActivity.ValidationCallback callback) {
    this.activity = activity;
    this.country = country;
    this.state = state;
    this.zip = zip;
    this.callback = callback;
  }

  @Override
  public void onAddressFormatLoaded(AddressFormat addressFormat) {
    ShipTo shipTo = addressFormat != null ? addressFormat.ship_to : null;
    // The country is sent when non-empty; state and zip are sent only when the format requires
    // them and they are non-empty, otherwise the cart's values stay. For example, zip 10001 goes
    // out when a zip is required, and the cart's zip is kept when it isn't. Carrier service and
    // pickup location are sent as null.
    PutCartBody body = new PutCartBody(activity.cartBackend.coupon_discount != null ? activity.cartBackend.coupon_discount.code : null,
      !TextUtils.isEmpty(country) ? country : activity.cartBackend.shipping_country,
      ShipToValidator.isStateRequired(shipTo) && !TextUtils.isEmpty(state) ? state : activity.cartBackend.shipping_state,
      activity.cartBackend.ice_pack,
      ShipToValidator.isZipRequired(shipTo) && !TextUtils.isEmpty(zip) ? zip : activity.cartBackend.shipping_zip,
      null, null);
    ApiClient.getInstance().getService().updateCart(activity.cartBackend.id, body)
      .enqueue(new CartUpdateCallback(this));
  }

  @Override
  public void onAddressLookupError(String cart, String error) {
    // A failed lookup ends the check with loading hidden, a generic message shown and
    // onResult(false) reported.
    activity.hideLoading();
    AppLog.show(activity, activity.getString(R.string.something_went_wrong_please_try_again_later));
    callback.onResult(false);
  }
}
