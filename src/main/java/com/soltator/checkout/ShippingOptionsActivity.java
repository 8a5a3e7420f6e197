/*
 * Lists the carrier services of a cart, looked up in AddressResultHolder by extra
 * ARG_SHOPPING_CART_ID, sorted by service type so the sticky headers from ShippingGroupHeaders
 * group them. Tapping a row calls onCarrierServiceSelected. A relay service launches
 * LocationPickerActivity for the cart's merchant, and its result goes to ActivityResultDispatcher.
 * Any other service goes straight to selectPickupLocation without a pickup point.
 * selectPickupLocation sends a PutCartBody built from the cart's current fields plus the chosen
 * service. On success it stores the returned cart in AddressResultHolder and finishes with
 * RESULT_OK; on failure it shows a message and keeps the list open.
 */
package com.soltator.checkout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;
import com.soltator.checkout.activities.LocationPickerActivity;
import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.ApiClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.support.AddressResultHolder;
import app.support.AppLog;
import checkout.ActivityResultDispatcher;
import checkout.ShippingGroupHeaders;
import app.market.StickyHeaderDecoration;
import app.market.StickyHeaders;
import helpers.DeliveryTypeResolver;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The cart's carrier services (extra ARG_SHOPPING_CART_ID), grouped by service type. Picking one
 * updates the cart; a pickup-point service first asks for the pickup location.
 */
public class ShippingOptionsActivity extends BaseActivity implements DeliveryTypeResolver.DeliveryTypeListener {
    public CartBackend cart;
    /**
     * The last tapped service, set before any pickup picker is launched.
     */
    public CarrierService selectedCarrierService;
    public CarrierServicesAdapter carrierServicesAdapter;
    public ActivityResultLauncher<Intent> pickupLauncher;

    /**
     * An inner class, because rows read the activity's cart and call back into
     * onCarrierServiceSelected.
     */
    public class CarrierServicesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaders {
        public final List<CarrierService> carrierServices;
        public final ShippingGroupHeaders headers = new ShippingGroupHeaders(ShippingOptionsActivity.this);

        public CarrierServicesAdapter(List<CarrierService> carrierServices) {
            this.carrierServices = carrierServices;
        }

        @Override
        public int getItemCount() {
            return carrierServices.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CarrierService service = carrierServices.get(position);
            CheckedTextView text = (CheckedTextView) holder.itemView;
            // For example, a euro currency and price 12.50 give "€12.50"; toPlainString avoids
            // exponent forms such as 1.25E+1. The price is empty when either the price or the
            // currency is missing.
            String price = service.priceIncludingTax != null && cart.currency != null ? cart.currency.getSymbol() + service.priceIncludingTax.toPlainString() : "";
            text.setText(DeliveryTypeResolver.resolve(service).title + "  " + price);
            // Compared as strings; a null cart id becomes "null", so with no service chosen only a
            // service id of "null" would be checked.
            text.setChecked(String.valueOf(cart.carrier_service_system_id).equals(service.carrierServiceSystemId));
            holder.itemView.setOnClickListener(view -> onCarrierServiceSelected(service));
        }

        @Override
        public StickyHeaders.HeaderItem getHeaderItem(int position) {
            // The header for each position comes from ShippingGroupHeaders.
            return headers.getHeaderItem(position);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_options);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // A missing cart, or an id of 0 when the extra is absent, closes the screen.
        cart = AddressResultHolder.getCart(getIntent().getLongExtra("ARG_SHOPPING_CART_ID", 0L));
        if (cart == null) {
            supportFinishAfterTransition();
            return;
        }
        // The Activity Result API requires registration before the activity is started, so this
        // cannot move to a later callback.
        pickupLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultDispatcher(this));
        // Rows of one service type stay together.
        List<CarrierService> services = cart.carrier_service_details != null ? new ArrayList<>(cart.carrier_service_details) : new ArrayList<>();
        // The sort works on a copy, leaving the cart's own list order untouched. String.valueOf
        // turns a null type into "null", which sorts between "express" and "standard".
        Collections.sort(services, (first, second) -> String.valueOf(first.service_type).compareTo(String.valueOf(second.service_type)));
        carrierServicesAdapter = new CarrierServicesAdapter(services);
        RecyclerView list = findViewById(R.id.shipping_options_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(carrierServicesAdapter);
        // Draws the group headers that the adapter reports through StickyHeaders.
        list.addItemDecoration(new StickyHeaderDecoration());
    }

    @Override
    public void onCarrierServiceSelected(CarrierService carrierService) {
        selectedCarrierService = carrierService;
        // Only relay services need a pickup location before the cart is updated.
        if (DeliveryTypeResolver.DeliveryType.RELAY.equals(DeliveryTypeResolver.resolve(carrierService))) {
            Intent intent = new Intent(this, LocationPickerActivity.class);
            intent.putExtra("merchant_id", cart.merchant_id);
            pickupLauncher.launch(intent);
        } else {
            selectPickupLocation(carrierService.carrierServiceSystemId, null);
        }
    }

    /** Puts the service (and pickup point) on the cart; the updated cart is the result. */
    public void selectPickupLocation(String carrierServiceSystemId, Long pickupLocationId) {
        // Coupon, country, state, ice pack and zip are copied from the current cart, so only the
        // service and pickup point change. The coupon code is null without a discount, and the
        // pickup id is sent as a string or null.
        PutCartBody body = new PutCartBody(cart.coupon_discount != null ? cart.coupon_discount.code : null, cart.shipping_country,
                cart.shipping_state, cart.ice_pack, cart.shipping_zip, carrierServiceSystemId, pickupLocationId != null ? String.valueOf(pickupLocationId) : null);
        // The loading view stays up until one of the two callbacks hides it.
        findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
        ApiClient.getInstance().getService().updateCart(cart.id, body).enqueue(new Callback<CartBackend>() {
            @Override
            public void onResponse(Call<CartBackend> call, Response<CartBackend> response) {
                findViewById(R.id.loading_view).setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null) {
                    // Storing the returned cart lets screens that read AddressResultHolder see the
                    // new service and totals.
                    AddressResultHolder.updateCart(response.body());
                    setResult(Activity.RESULT_OK);
                    supportFinishAfterTransition();
                } else {
                    // On an unsuccessful reply the activity stays open, so another service can be
                    // tried.
                    AppLog.show(ShippingOptionsActivity.this, getString(R.string.cart_update_failed));
                }
            }

            @Override
            public void onFailure(Call<CartBackend> call, Throwable cause) {
                findViewById(R.id.loading_view).setVisibility(View.GONE);
                AppLog.show(ShippingOptionsActivity.this, getString(R.string.cart_update_failed));
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up finishes with the transition, like back, and sets no result.
        supportFinishAfterTransition();
        return true;
    }
}
