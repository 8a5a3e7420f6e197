/*
 * Handles the response to the cart update that ShippingAddressListener sends while the shipping
 * address is being validated. On success it passes the new cart to the activity, clears the
 * address field error and calls onSuccess. An HTTP error or a network failure goes through
 * OrderSummaryActivity.onCartUpdateFailed, which reports false to the same ValidationCallback.
 */
package com.soltator.checkout.activities;

import android.text.TextUtils;

import com.soltator.checkout.R;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.checkout.CheckoutForm;

import app.network.ErrorParser;

public class CartUpdateCallback implements retrofit2.Callback<CartBackend>
{
    public final ShippingAddressListener listener;

    public CartUpdateCallback(final ShippingAddressListener listener)
    {
        this.listener = listener;
    }
    
    @Override
    public void onResponse(final retrofit2.Call<CartBackend> call, final retrofit2.Response<CartBackend> response)
    {
        // Loading is hidden first on both paths, ending the spinner that validateShippingAddress
        // started.
        this.listener.activity.hideLoading();
        
        if (response.isSuccessful())
        {
            final CartBackend cartBackend = response.body();
            // onCartUpdated caches the cart and redraws the screen before the address field is
            // reset below.
            this.listener.activity.onCartUpdated(cartBackend);
            final CheckoutForm form = this.listener.activity.checkoutForm;
            form.addressLayout.getEditText().setError(null);
            form.addressLayout.setSmokeColor();
            this.listener.callback.onSuccess();
        }
        else
        {
            final ErrorResponse errorResponse = ErrorParser.parse(response);
            // The generic text is kept unless the parsed error carries a non-empty message.
            String errorMessage = this.listener.activity.getString(R.string.cart_update_failed);
            
            if (errorResponse != null && errorResponse.getError() != null && !TextUtils.isEmpty(errorResponse.getError().getMessage()))
            {
                errorMessage = errorResponse.getError().getMessage();
            }
            
            OrderSummaryActivity.onCartUpdateFailed(this.listener.activity, this.listener.callback, errorMessage);
        }
    }
    
    @Override
    public void onFailure(final retrofit2.Call<CartBackend> call, final Throwable t)
    {
        this.listener.activity.hideLoading();
        OrderSummaryActivity.onCartUpdateFailed(this.listener.activity, this.listener.callback, this.listener.activity.getString(R.string.cart_update_failed));
    }
}
