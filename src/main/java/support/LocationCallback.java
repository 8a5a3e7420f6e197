package support;

import android.location.Location;

import app.support.LocationFinderCallback;

/**
 * What a location lookup reports to the screen that asked for it; LocationFinder's states are handed
 * to these members (a screen without a search button ignores the button's states).
 */
public interface LocationCallback extends LocationFinderCallback {
    void onLocationChanged(Location location);

    void onLocationPermissionDenied();

    void onLocationFromMap(double latitude, double longitude);

    void onLocationTimeout();

    void onLocationFailed();

    void onLocationLoading();

    void onLocationServicesOff();

    void onLocationCancelled();

    void onNoLocation();

    default void onLocationFound(Location location) {
        onLocationChanged(location);
    }

    default void onLatLngNotFound() {
        onLocationFailed();
    }

    default void onDownloadLocationList(double latitude, double longitude) {
        onLocationFromMap(latitude, longitude);
    }

    default void onNoLocationPermission() {
        onLocationPermissionDenied();
    }

    default void onNoInternet() {
        onLocationFailed();
    }

    default void onSearchButtonEnabled() {
    }

    default void onSearchButtonDisabled() {
        onLocationLoading();
    }

    default void onLocationConsentDisagreed() {
        onLocationServicesOff();
    }
}
