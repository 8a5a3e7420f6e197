/*
 * Callbacks for a location lookup's outcomes: a found Location, coordinates for loading a nearby
 * list, missing location, permission, internet or consent, and the search button's enabled state.
 */
package app.support;

import android.location.Location;

/** What LocationFinder reports, one member per LocationFinder.LocationState. */
public interface LocationFinderCallback {
    void onLocationFound(Location location);

    void onLatLngNotFound();

    void onDownloadLocationList(double latitude, double longitude);

    void onNoLocation();

    void onNoLocationPermission();

    void onNoInternet();

    void onSearchButtonEnabled();

    void onSearchButtonDisabled();

    void onLocationConsentDisagreed();
}
