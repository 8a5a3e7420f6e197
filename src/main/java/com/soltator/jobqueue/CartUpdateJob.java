package com.soltator.jobqueue;

import com.soltator.restmanager.vivinomodels.CartBackend;

import app.support.AddressResultHolder;

import events.CartUpdatedEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * After a wine was put in a cart (AddToCartEvent): the cart is loaded again from the backend, it
 * replaces the stored one and the badge is updated.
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
        Response<CartBackend> response = getService().getCart(cartId).execute();
        if (response.isSuccessful() && response.body() != null) {
            AddressResultHolder.saveCart(response.body());
            EventBus.getDefault().post(new CartUpdatedEvent(AddressResultHolder.itemCount()));
        }
    }
}
