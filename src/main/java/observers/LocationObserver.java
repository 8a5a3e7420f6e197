/*
 * Reacts to the picker fragment's observed data by working on the fragment's fields directly. For
 * pickup results it rebuilds the map markers and the card pager from the same list so their
 * indexes line up, then selects the first one. For the address format it only fills the search
 * field.
 */
package observers;

import android.view.View;

import androidx.lifecycle.Observer;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.soltator.checkout.fragments.LocationPickerFragment;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.restmanager.vivinomodels.PickupLocation;

import java.util.List;

/**
 * Kind 0: pickup points found: one marker and one card each (marker i is card i), or the "none
 * here" card. Kind 1: the address format: with no position to show yet, the search field starts
 * from the user's prefilled zip.
 */
public final class LocationObserver implements Observer<Object> {
    public final LocationPickerFragment fragment;
    public final int kind;

    public LocationObserver(LocationPickerFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override public void onChanged(Object value) {
        if (kind == 0) {
            // The cast is unchecked, so kind 0 must only observe a stream of pickup location
            // lists.
            showLocations((List<PickupLocation>) value);
        } else {
            AddressFormat format = (AddressFormat) value;
            // Every link of the prefill chain is checked, so a format without a shipping zip
            // leaves the field as it is. A location that is already set also takes precedence over
            // the zip.
            if (fragment.location == null && fragment.searchEditText != null && format != null && format.prefill != null
                    && format.prefill.shipping != null && format.prefill.shipping.address != null && format.prefill.shipping.address.get("zip") != null) {
                fragment.searchEditText.setText(format.prefill.shipping.address.get("zip"));
            }
        }
    }

    void showLocations(List<PickupLocation> locations) {
        // Results that arrive before the binding or the map exists are dropped, not queued, so
        // showing them later needs a new emission.
        if (fragment.binding == null || fragment.map == null) {
            return;
        }
        // Markers are swapped while holding the list's lock, so other code that synchronizes on it
        // never sees a half-built set.
        synchronized (fragment.markers) {
            for (Marker marker : fragment.markers) {
                marker.remove();
            }
            fragment.markers.clear();
            for (PickupLocation location : locations) {
                fragment.markers.add(fragment.map.addMarker(new MarkerOptions()
                        .position(new LatLng(location.location.latitude, location.location.longitude))
                        .title(location.name)
                        .icon(BitmapDescriptorFactory.fromBitmap(fragment.deselectedPinBitmap))));
            }
        }
        fragment.pagerAdapter.setItems(locations);
        // An empty result shows fourthView and any other result shows fifthView, so exactly one of
        // the two is visible.
        fragment.binding.fourthView.setVisibility(locations.isEmpty() ? View.VISIBLE : View.GONE);
        fragment.binding.fifthView.setVisibility(locations.isEmpty() ? View.GONE : View.VISIBLE);
        if (!locations.isEmpty()) {
            // Selection runs after the pager has the new items, so index 0 is both the first
            // marker and the first card.
            fragment.selectMarkerAt(0);
        }
    }
}
