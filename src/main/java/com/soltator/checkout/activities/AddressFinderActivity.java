/*
 * Searches addresses through an AddressFinderClient opened on the service URL from extra
 * ARG_ADDRESS_FINDER_SERVICE; without a service or URL there is no client, and typing does
 * nothing. Each text change or submit goes through AddressSearch, which shows progress and sends
 * the query with the current addressType. The client's onAddresses and onError replies are moved
 * to the main thread with runOnUiThread before they hide progress and fill the adapter or show the
 * message. A chosen address ends the activity through applyAddress, which returns RESULT_OK with
 * the field values.
 */
package com.soltator.checkout.activities;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;
import com.soltator.checkout.R;
import com.soltator.jsonModels.AddressWSPayload;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.support.AddressFinderClient;
import app.support.AddressResultHolder;
import app.support.AppLog;
import app.tasks.EventDispatcher;
import checkout.viewmodels.AddressFinderViewModel;

/**
 * Finds an address as the user types, through the address service's socket (extra
 * ARG_ADDRESS_FINDER_SERVICE). A picked address returns its field values (ARG_PREFILL_VALUES), or
 * only its text (extra address) when ARG_RETURN_ADDRESS_ONLY is set.
 */
public class AddressFinderActivity extends BaseActivity implements AddressFinderClient.AddressListener {
    public static final int requestCode = 1012;

    /** The address service: its socket address and logo. */
    public static class Service implements Serializable {
        /**
         * The client is only created when this is non-empty.
         */
        public String url;
        /**
         * Only whether this is present is checked; it decides whether the logo view shows.
         */
        public String service_logo;
    }

    public static class Binding {
        public final View searchView;
        public final View searchField;
        public final View logoView;
        public final RecyclerView list;
        public final View progress;

        public Binding(AddressFinderActivity activity) {
            searchView = activity.findViewById(R.id.search_view);
            // The platform SearchView's inner text field is looked up by its resource name
            // "search_src_text" in the android package.
            searchField = searchView.findViewById(searchView.getContext().getResources().getIdentifier("search_src_text", "id", "android"));
            logoView = activity.findViewById(R.id.logo_view);
            list = activity.findViewById(R.id.address_list);
            progress = activity.findViewById(R.id.progress);
        }
    }

    /** Sends what is typed to the service, under the chosen address type or drill-down. */
    public class AddressSearch {
        public void search(String query, String type, String drilldownId) {
            // An empty query, such as after clearing the field, sends nothing and leaves the
            // current list on screen.
            if (client != null && !TextUtils.isEmpty(query)) {
                // Progress is shown before the request; onAddresses or onError hides it again.
                setSearching(true);
                client.requestAddresses(query, type, drilldownId);
            }
        }
    }

    public Binding binding;
    public Service service;
    public AddressFinderClient client;
    public final AddressSearch addressSearch = new AddressSearch();
    public AddressFinderAdapter adapter;
    public AddressFinderViewModel viewModel;
    public CartBackend cart;
    /**
     * Refers to the same cart object as cart.
     */
    public CartBackend cartBackend;
    public String addressType;
    public String shippingCountry;
    public boolean returnAddressOnly;
    public boolean searching;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_finder);
        binding = new Binding(this);
        viewModel = new ViewModelProvider(this).get(AddressFinderViewModel.class);
        Intent intent = getIntent();
        if (intent.hasExtra("ARG_SHOPPING_CART_ID")) {
            // Only when the extra is present; otherwise cart and cartBackend stay null.
            cart = AddressResultHolder.getCartById(intent.getLongExtra("ARG_SHOPPING_CART_ID", 0L));
            cartBackend = cart;
        }
        shippingCountry = intent.getStringExtra("countryCode");
        returnAddressOnly = intent.getBooleanExtra("ARG_RETURN_ADDRESS_ONLY", false);
        service = (Service) intent.getSerializableExtra("ARG_ADDRESS_FINDER_SERVICE");

        adapter = new AddressFinderAdapter(new EventDispatcher(this));
        binding.list.setLayoutManager(new LinearLayoutManager(this));
        binding.list.setAdapter(adapter);
        if (service != null && !TextUtils.isEmpty(service.url)) {
            client = new AddressFinderClient(service.url, this);
        }
        ((SearchView) binding.searchView).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // drilldownId is always null here, so each submit starts a top-level search.
                addressSearch.search(query, addressType, null);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Every change of the text sends its own request.
                addressSearch.search(query, addressType, null);
                return true;
            }
        });
        // The logo shows only when a service with a logo is given.
        binding.logoView.setVisibility(service != null && service.service_logo != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAddresses(List<AddressWSPayload> addressList) {
        runOnUiThread(() -> {
            setSearching(false);
            adapter.setAddresses(addressList);
        });
    }

    @Override
    public void onError(String message) {
        runOnUiThread(() -> {
            setSearching(false);
            AppLog.show(this, message);
        });
    }

    /**
     * Keeps the searching flag and the progress view in step; showProgress changes only the view.
     */
    public void setSearching(boolean searching) {
        this.searching = searching;
        binding.progress.setVisibility(searching ? View.VISIBLE : View.GONE);
    }

    public void showProgress(boolean show) {
        binding.progress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showLoading(boolean show) {
        showProgress(show);
        // The list is disabled while loading, so no row can be picked.
        binding.list.setEnabled(!show);
    }

    public void hideLoading() {
        showLoading(false);
    }

    /** Returns the address's field values to the form. */
    public void applyAddress(Map<String, String> values, boolean fromFinder) {
        Intent data = new Intent();
        // Copied into a HashMap because an Intent extra needs a Serializable, which HashMap is and
        // the Map interface is not.
        data.putExtra("ARG_PREFILL_VALUES", new HashMap<>(values));
        // Inverted: values from the service (fromFinder true) set this flag to false, and device
        // addresses set it to true.
        data.putExtra("ARG_PREFILL_FROM_LOCATION", !fromFinder);
        setResult(Activity.RESULT_OK, data);
        supportFinishAfterTransition();
    }

    /** A device address: its parts by the names the form maps them to. */
    public static void onAddressSelected(AddressFinderActivity activity, Address address) {
        HashMap<String, String> values = new HashMap<>();
        // getMaxAddressLineIndex is -1 when the Address has no lines, and then the thoroughfare is
        // used as the street.
        values.put("street", address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : address.getThoroughfare());
        values.put("city", address.getLocality());
        values.put("state", address.getAdminArea());
        values.put("postal_code", address.getPostalCode());
        values.put("country_code", address.getCountryCode());
        activity.applyAddress(values, false);
    }

    /** A service address whose values were read: they go back to the form. */
    @SuppressWarnings("unchecked")
    public static void showAddress(AddressFinderActivity activity, Object payload) {
        // A payload that is not a Map is ignored and the activity stays open. The unchecked cast
        // assumes String values; a value of another type only fails when it is read as a String.
        if (payload instanceof Map) {
            activity.applyAddress((Map<String, String>) payload, true);
        }
    }
}
