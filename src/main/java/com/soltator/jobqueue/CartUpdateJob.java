package com.soltator.jobqueue;

import com.soltator.CoreApplication;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.support.AddressResultHolder;

import events.CartUpdatedEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * Puts a wine in the cart on the backend: the returned cart replaces the stored one, the badge is
 * updated and the addition is reported to analytics.
 */
public class CartUpdateJob extends NetworkJob {
    public final long vintageId;
    public final long priceId;
    public final int quantity;
    public final Long cartId;

    public CartUpdateJob(long vintageId, long priceId, int quantity, Long cartId) {
        super(1, "cart");
        this.vintageId = vintageId;
        this.priceId = priceId;
        this.quantity = quantity;
        this.cartId = cartId;
    }

    @Override
    public void run() throws Throwable {
        Response<CartBackend> response = getService().addItemToCart(new PostCartBody(priceId, "app", vintageId, quantity), null, null, null, null).execute();
        if (response.isSuccessful() && response.body() != null) {
            AddressResultHolder.saveCart(response.body());
            EventBus.getDefault().post(new CartUpdatedEvent(AddressResultHolder.itemCount()));
            CoreApplication.instance.trackAddToCart(vintageId, quantity, priceId);
        }
    }
}
