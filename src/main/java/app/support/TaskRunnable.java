/*
 * Runs one of five deferred tasks, picked by the constructor that built it. Three report a cart,
 * order-summary or address-finder address result. The other two show the shopping cart fragment
 * once a cart has loaded, or capture a screenshot and open the merchandizing screen. Each
 * constructor sets what and stores its arguments in the shared target, first, second and result
 * fields, whose real types depend on the mode; run casts them back accordingly.
 */
package app.support;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.jsonModels.ShipTo;
import com.soltator.marketsection.R;
import com.soltator.marketsection.ShoppingCartFragment;
import com.soltator.marketsection.activities.ShoppingCartActivity;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.wine_adventure.activities.MerchandizingFlurpActivity;

import app.checkout.dispatch.AddressResultListener;
import app.events.AddressChangedEvent;

import java.util.ArrayList;

public final class TaskRunnable implements Runnable {

    // Selects which task run() performs
    public final int what;
    public final Object target;
    public final Object first;
    public final Object second;
    public final boolean result;

    @Override
    public final void run() {
        switch (what) {
            // Mode 0 comes from the CartCallback constructor, which drops the last argument, so a
            // failure always reports a null address JSON. On success AddressChangedEvent is posted
            // before onSuccess runs.
            case 0: {
                boolean result = this.result;
                AddressResultHolder.CartCallback res = (AddressResultHolder.CartCallback) target;
                String from = (String) first;
                String addressJson = (String) second;
                if (result) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new AddressChangedEvent());
                    res.onSuccess();
                } else {
                    res.onFailure(from, addressJson);
                }
                return;
            }
            // On success the address change is announced and the summary told. The failure path
            // passes from and addressJson through unchanged.
            case 1: {
                boolean result = this.result;
                AddressResultHolder.OrderSummaryCallback res = (AddressResultHolder.OrderSummaryCallback) target;
                String from = (String) first;
                String addressJson = (String) second;
                if (result) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new AddressChangedEvent());
                    res.onSuccess();
                } else {
                    res.onFailure(from, addressJson);
                }
                return;
            }
            // On success mode 2 needs the callback to be an AddressResultListener, because its
            // activity, address and payload are read directly. It hides loading, copies the
            // shipping country, shows the payload and turns searching off.
            case 2: {
                boolean result = this.result;
                AddressResultHolder.AddressFinderCallback res = (AddressResultHolder.AddressFinderCallback) target;
                String from = (String) first;
                String addressJson = (String) second;
                if (result) {
                    AddressResultListener resCast = (AddressResultListener) res;
                    AddressFinderActivity activity = resCast.activity;
                    activity.hideLoading();
                    activity.shippingCountry = resCast.address.shipping_country;
                    AddressFinderActivity.showAddress(activity, resCast.payload);
                    activity.setSearching(false);
                } else {
                    res.onFailure(from, addressJson);
                }
                return;
            }
            case 3: {
                // Mode 3 reads first as the loaded cart, second as the saved ship-to address and
                // result as whether to offer a merchant.
                ShoppingCartActivity.CartLoadListener res = (ShoppingCartActivity.CartLoadListener) target;
                CartBackend cartBackend = (CartBackend) first;
                boolean hasMerchant = this.result;
                ShipTo savedAddress = (ShipTo) second;
                FragmentManager fragmentManager = res.outer.getSupportFragmentManager();
                // When the fragment manager is destroyed, nothing is shown or replaced and loading stays as
                // it was.
                if (fragmentManager.isDestroyed()) {
                    return;
                }
                res.outer.showLoading(false);
                androidx.fragment.app.FragmentTransaction t = res.outer.getSupportFragmentManager().beginTransaction();
                int layout = R.id.fragment_container;
                long cartId = cartBackend.id;
                // The unavailable vintages from the activity's launching intent are passed through
                // to the fragment unchanged, alongside the cart id, the merchant flag and the
                // ship-to address.
                ArrayList rejectedVintages = (ArrayList) res.outer.getIntent().getSerializableExtra("unavailable_vintages");
                Bundle bundle = new Bundle();
                bundle.putLong("ARG_SHOPPING_CART_ID", cartId);
                bundle.putSerializable("unavailable_vintages", rejectedVintages);
                bundle.putBoolean("ARG_OFFER_MERCHANT", hasMerchant);
                bundle.putSerializable("ARG_SHIP_TO", savedAddress);
                Fragment shoppingCartFragment = new ShoppingCartFragment();
                shoppingCartFragment.setArguments(bundle);
                // The fragment replaces whatever fragment_container holds; commitAllowingStateLoss
                // lets the commit go through after the activity's state has been saved instead of
                // throwing.
                t.replace(layout, shoppingCartFragment, null);
                t.commitAllowingStateLoss();
                return;
            }
            // Mode 4, and any other mode value, reads target as the activity, first as the view to
            // capture, second as the campaign and result as the FAB flag passed on to the new
            // screen.
            default: {
                Activity delegate = (Activity) target;
                ViewGroup root = (ViewGroup) first;
                MerchandizingCampaign campaign = (MerchandizingCampaign) second;
                boolean flag = this.result;
                // Nothing happens once the activity is finishing.
                if (delegate.isFinishing()) {
                    return;
                }
                // The cache is enabled and any old one destroyed so getDrawingCache renders the
                // view's current state; a null bitmap ends the task with no screen opened.
                root.setDrawingCacheEnabled(true);
                root.destroyDrawingCache();
                root.setDrawingCacheQuality(524288);
                Bitmap bmp = root.getDrawingCache();
                if (bmp == null) {
                    return;
                }
                // The capture reaches MerchandizingFlurpActivity through its static screenshot
                // field, which is set before the activity starts.
                MerchandizingFlurpActivity.screenshot = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight());
                root.setDrawingCacheEnabled(false);
                Intent flurpIntent = new Intent(delegate, MerchandizingFlurpActivity.class);
                flurpIntent.putExtra("merchandizing campaign", campaign);
                flurpIntent.putExtra("ARG_FAB", flag);
                flurpIntent.addFlags(65536);
                // The result returns to this activity's onActivityResult with request code 667.
                delegate.startActivityForResult(flurpIntent, 667);
            }
        }
    }

    /**
     * The constructors differ in mode and argument order: result comes last for modes 3 and 4 and
     * first for the others.
     */
    public TaskRunnable(Activity target, ViewGroup first, MerchandizingCampaign second, boolean result) {
        what = 4;
        this.target = target;
        this.first = first;
        this.second = second;
        this.result = result;
    }

    public TaskRunnable(ShoppingCartActivity.CartLoadListener target, CartBackend first, boolean result, ShipTo second) {
        what = 3;
        this.target = target;
        this.first = first;
        this.result = result;
        this.second = second;
    }

    public TaskRunnable(boolean result, AddressResultHolder.OrderSummaryCallback target, String first, String second) {
        what = 1;
        this.result = result;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    public TaskRunnable(boolean result, AddressResultHolder.AddressFinderCallback target, String first, String second) {
        what = 2;
        this.result = result;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    public TaskRunnable(boolean result, AddressResultHolder.CartCallback target, String first, String detail) {
        what = 0;
        this.result = result;
        this.target = target;
        this.first = first;
        // The last argument is not kept for this callback
        second = null;
    }

}
