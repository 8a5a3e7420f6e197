/*
 * Caches the user's carts in one list, every access to which in this file locks on the list
 * itself. Network calls run as tasks on a single background executor, one at a time in submission
 * order; their outcomes are posted to the main looper's Handler. The address updaters send a new
 * destination for each cached cart through updateShippingAddress. That method writes each server
 * reply back with saveCart, so the cache follows the server's view of the carts.
 */
package app.support;

import com.soltator.databasemanager.vivinomodels.Merchant;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.soltator.activities.MainActivity;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.retrofit.ApiClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Response;

/**
 * The shopping carts as last read from the server, and the address calls made on their behalf.
 * Network work runs on one background thread; results are posted to the main thread.
 */
public final class AddressResultHolder {

    public static final ArrayList<CartBackend> results = new ArrayList<>();
    // Countries each cart can ship to, by cart id
    public static final HashMap<Long, List<String>> countriesByCart = new HashMap<>();

    /**
     * One thread means two address updates never interleave; the second starts only after the
     * first finished every cart.
     */
    static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread where callbacks may
     * touch views.
     */
    static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AddressResultHolder() {
    }

    public interface CartCallback {
        void onSuccess();

        void onFailure(String appMessage, String serverMessage);
    }

    public interface OrderSummaryCallback {
        void onSuccess();

        void onFailure(String from, String addressJson);
    }

    public interface AddressFinderCallback {
        void onFailure(String from, String addressJson);
    }

    public interface AddressCallback {
        void onAddressFormatLoaded(AddressFormat addressFormat);

        void onAddressLookupError(String cart, String error);
    }

    public interface AddressMapCallback {
        void onSuccess(Map map);

        void onFailure(Map map, String from, String addressJson);
    }

    /**
     * AddressLookupRunnable passes "updated" with a null error on success, or a null result with
     * the error text.
     */
    public interface UpdateCallback {
        void onAddressUpdated(String result, String error);
    }

    /**
     * The task waits behind any address call already queued on the same thread.
     */
    public static void runAsync(Runnable task) {
        executor.execute(task);
    }

    /**
     * Linear scan under the lock; returns the first cart with that id, or null when none matches.
     */
    public static CartBackend getCart(long id) {
        synchronized (results) {
            for (CartBackend cart : results) {
                if (cart.id == id) {
                    return cart;
                }
            }
        }
        return null;
    }

    public static CartBackend getCartById(long id) {
        return getCart(id);
    }

    /**
     * Replaces the stored cart with the same id, or adds it.
     */
    public static void saveCart(CartBackend cart) {
        // Holding the lock across the search and the write keeps another thread from adding the
        // same id in between. With [A(1), B(2)] stored, saving B'(2) gives [A, B'], and saving
        // C(3) gives [A, B', C].
        synchronized (results) {
            for (int i = 0; i < results.size(); i++) {
                if (java.util.Objects.equals(results.get(i).id, cart.id)) {
                    results.set(i, cart);
                    return;
                }
            }
            results.add(cart);
        }
    }

    public static void updateCart(CartBackend cart) {
        saveCart(cart);
    }

    /**
     * Bottles in all carts.
     */
    public static int itemCount() {
        // Sums under the lock, so a concurrent save cannot change the list mid-count: carts of 6
        // and 3 bottles give 9, and no carts give 0.
        int count = 0;
        synchronized (results) {
            for (CartBackend cart : results) {
                count += cart.total_bottle_count;
            }
        }
        return count;
    }

    /**
     * The id of the merchant's cart, or 0 when there is none.
     */
    public static long getShoppingCartId(Merchant merchant) {
        synchronized (results) {
            for (CartBackend cart : results) {
                // Both ids are boxed and compared by value; the first cart of that merchant wins.
                if (Long.valueOf(cart.merchant_id).equals(Long.valueOf(merchant.getId()))) {
                    return cart.id;
                }
            }
        }
        return 0L;
    }

    /**
     * Back to the main screen to browse the market.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP reuses an existing main screen and drops the screens above it; NEW_TASK allows
        // starting from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void fetchAddressFormat(Activity activity, final String country, final AddressCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // execute() blocks until the reply arrives, which is why this runs on the
                    // executor thread.
                    Response<AddressFormat> response = ApiClient.getInstance().getService().getAddressFormat(country).execute();
                    if (response.isSuccessful()) {
                        mainHandler.post(new AddressRunnable(true, callback, response.body(), null, null));
                    } else {
                        // A non-success reply reports the error body text, or the HTTP message
                        // when there is none.
                        mainHandler.post(new AddressRunnable(false, callback, null, "fetch address format failed", errorText(response)));
                    }
                } catch (IOException e) {
                    mainHandler.post(new AddressRunnable(false, callback, null, "fetch address format failed", e.getMessage()));
                }
            }
        });
    }

    /**
     * Loads the address format of the country the carts ship to, for the caller to check the
     * shipping address against.
     */
    public static void checkShippingAddress(Activity activity, String country, AddressCallback callback) {
        fetchAddressFormat(activity, country, callback);
    }

    /**
     * Moves every cart's shipping destination to the given state.
     */
    public static void loadRegion(Activity activity, final String country, final String field, final String key, String name, final CartCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> fields = new HashMap<>();
                fields.put(field, key);
                // A null error means every cached cart accepted the new destination.
                String error = updateShippingAddress(country, fields);
                mainHandler.post(new TaskRunnable(error == null, callback, "update cart failed", error));
            }
        });
    }

    /**
     * Moves every cart's shipping destination to the given zip (and state, when given).
     */
    public static void lookupAddress(Activity activity, final String country, final String field, final String value, final String state, final AddressMapCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> fields = new HashMap<>();
                fields.put(field, value);
                // Without a state each cart keeps its own stored state in updateShippingAddress.
                if (state != null) {
                    fields.put("state", state);
                }
                String error = updateShippingAddress(country, fields);
                mainHandler.post(new AddressRunnable(error == null, callback, fields, "update cart failed", error));
            }
        });
    }

    /**
     * Sends the country and the "state" / "zip" values to each stored cart. Returns the first
     * error, or null when every cart was updated.
     */
    static String updateShippingAddress(String country, Map<String, String> fields) {
        // Copying under the lock keeps the lock free during the slow network calls, and saveCart
        // can change results while this loop runs.
        ArrayList<CartBackend> carts;
        synchronized (results) {
            carts = new ArrayList<>(results);
        }
        for (CartBackend cart : carts) {
            // Only keys present override: with fields {"zip": "12345"} a cart keeps its
            // shipping_state and gets zip 12345.
            String state = fields.containsKey("state") ? fields.get("state") : cart.shipping_state;
            String zip = fields.containsKey("zip") ? fields.get("zip") : cart.shipping_zip;
            // The cart's coupon code and ice pack choice are sent again, so the update does not
            // drop them; no carrier service is sent.
            PutCartBody body = new PutCartBody(cart.coupon_discount != null ? cart.coupon_discount.code : null,
                    country, state, cart.ice_pack, zip, null, null);
            try {
                Response<CartBackend> response = ApiClient.getInstance().getService().updateCart(cart.id, body).execute();
                // Stops at the first failure; carts earlier in the loop stay updated and cached,
                // later ones are not tried.
                if (!response.isSuccessful() || response.body() == null) {
                    return errorText(response);
                }
                saveCart(response.body());
            } catch (IOException e) {
                return e.getMessage();
            }
        }
        return null;
    }

    /**
     * The error body can be read only once; if reading it fails, the HTTP status message is used
     * instead.
     */
    static String errorText(Response<?> response) {
        try {
            return response.errorBody() != null ? response.errorBody().string() : response.message();
        } catch (IOException e) {
            return response.message();
        }
    }
}
