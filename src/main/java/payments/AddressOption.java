package payments;

import android.net.Uri;

import com.soltator.CoreApplication;
import com.soltator.checkout.R;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.ApiClient;

import android.app.Activity;
import android.content.Intent;

import events.PaymentEvent;
import events.PurchaseStatusEvent;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One way to pay in the checkout's list of payment methods. An option is ready once it holds a
 * purchase order to submit; paying posts that order for the review screen to send.
 */
public class AddressOption implements Serializable {

    /** Told whether an option is ready to place the order. */
    public interface SelectionListener {
        void onOptionSelected(AddressOption option, boolean ready);
    }

    public interface ResultListener {
        void onError();
    }

    public interface OrderCallback {
        void onSuccess(PurchaseOrderBody orderBody);

        void onError();
    }

    public final int titleRes;
    public boolean selected;
    public CartBackend cart;
    public PurchaseOrderBody purchaseOrder;
    public String price;
    public String shippingPrice;
    public String couponCode;
    public String discount;
    public String key;
    public Long cartId;

    public AddressOption(int titleRes) {
        this.titleRes = titleRes;
    }

    /** The key under which an option's state for a cart is kept. */
    public static String keyFor(Long cartId) {
        return "payment_" + cartId;
    }

    /** Where the payer's confirm page sends the buyer back to; a setting, this machine by default. */
    public static String buildPayConfirmUrl(Long cartId) {
        return CoreApplication.instance.getString(R.string.pay_confirm_url) + "?cart_id=" + cartId;
    }

    public void setCartDetails(BigDecimal total, CartBackend.CouponDiscount coupon, String key, Long cartId) {
        this.price = total != null ? total.toPlainString() : null;
        this.couponCode = coupon != null ? coupon.code : null;
        this.key = key;
        this.cartId = cartId;
    }

    public void setPricing(String price, String shippingPrice, String couponCode, String discount) {
        this.price = price;
        this.shippingPrice = shippingPrice;
        this.couponCode = couponCode;
        this.discount = discount;
    }

    public boolean isReady() {
        return purchaseOrder != null;
    }

    /** Tells the listener whether this option can place the order for the cart. */
    public void prepare(CartBackend cart, AddressFormat addressFormat, SelectionListener listener) {
        this.cart = cart;
        listener.onOptionSelected(this, isReady());
    }

    public void bind(Activity host, CartBackend cart, String countryCode, Map<String, String> fieldValues, AddressFormat addressFormat, SelectionListener listener) {
        prepare(cart, addressFormat, listener);
    }

    /** Hands the prepared order to the review screen (PaymentEvent), or reports that nothing is ready. */
    public void pay(CartBackend cart, OrderCallback handler, ResultListener listener) {
        if (cart == null || purchaseOrder == null) {
            if (handler != null) {
                handler.onError();
            }
            listener.onError();
            return;
        }
        EventBus.getDefault().post(new PaymentEvent(cart.id, purchaseOrder));
        if (handler != null) {
            handler.onSuccess(purchaseOrder);
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Back from the payer's confirm page: the order's status decides what the screen shows next. */
    public void handleDeepLink(Uri data, PurchaseOrderFull purchaseOrderFull) {
        final String purchaseId = purchaseOrderFull != null ? purchaseOrderFull.id : data.getQueryParameter("purchase_id");
        ApiClient.getInstance().getService().getPurchaseOrder(purchaseId).enqueue(new Callback<PurchaseOrder>() {
            @Override public void onResponse(Call<PurchaseOrder> call, Response<PurchaseOrder> response) {
                PurchaseOrder order = response.body();
                EventBus.getDefault().post(new PurchaseStatusEvent(order != null ? order.status : null, purchaseId));
            }

            @Override public void onFailure(Call<PurchaseOrder> call, Throwable t) {
                EventBus.getDefault().post(new PurchaseStatusEvent(null, purchaseId));
            }
        });
    }
}
