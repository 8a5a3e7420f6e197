package support;

import android.location.Location;

/** What a location lookup reports to the screen that asked for it. */
public interface LocationCallback {
    void onLocationChanged(Location location);

    void onLocationPermissionDenied();

    void onLocationFromMap(double latitude, double longitude);

    void onLocationTimeout();

    void onLocationFailed();

    void onLocationLoading();

    void onLocationServicesOff();

    void onLocationCancelled();

    void onNoLocation();
}
