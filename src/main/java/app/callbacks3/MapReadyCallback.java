package app.callbacks3;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.soltator.activities.AddPlaceActivity;

/**
 * Gives the add-place screen its map once it is ready, drops the pin on the place's position and
 * allows saving. A position of exactly (0, 0) counts as none: no pin, and saving stays off.
 */
public final class MapReadyCallback implements OnMapReadyCallback {
    public final AddPlaceActivity activity;

    public MapReadyCallback(AddPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        activity.map = googleMap;
        double latitude = activity.initialLatitude;
        double longitude = activity.initialLongitude;
        if (latitude != 0 || longitude != 0) {
            googleMap.clear();
            MarkerOptions options = new MarkerOptions().position(new LatLng(latitude, longitude));
            if (activity.markerIcon != null) {
                options.icon(activity.markerIcon);
            }
            googleMap.addMarker(options);
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15.0F));
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(17.0F), 2000, null);
            activity.canSave = true;
        }
    }
}
