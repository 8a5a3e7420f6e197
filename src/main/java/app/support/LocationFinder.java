/*
 * Finds the device location through a Play Services client and reports outcomes to a
 * LocationFinderCallback. The constructor builds the client and has it auto-managed against the
 * activity. Once connected, onConnected reads the last known location, reports it at once if under
 * 300000 ms old, and requests a single fresh update that arrives in onLocationChanged.
 * checkLocationState separately inspects provider and accuracy settings. Reports go through
 * dispatchState except the early last-location report and the extra failure listener, which call
 * the callback directly.
 */
package app.support;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.location.LocationRequest;

import androidx.core.content.ContextCompat;

import app.callbacks3.AppUtils;
import locating.FusedProvider;
import locating.LocationApis;
import locating.LocationUpdateListener;
import playservices.PlayServicesClient;
import playservices.ServiceApi;

public class LocationFinder implements LocationUpdateListener, PlayServicesClient.ConnectionCallbacks, PlayServicesClient.ConnectionFailedListener {

    public final String TAG = LocationFinder.class.getSimpleName();
    public LocationFinderCallback callback;
    public LocationManager locationManager;
    public PlayServicesClient apiClient;
    /**
     * Static, so it is shared by all finders; each constructor takes the current value and
     * increments it, giving every finder's enableAutoManage call a different number.
     */
    public static int requestCodeCounter = 1;
    /**
     * Written by onConnected and onLocationChanged and read by dispatchState, where
     * DOWNLOAD_LOCATION_LIST needs it non-null.
     */
    public Location lastLocation;
    public Context context;

    public LocationFinder(final AppCompatActivity activity, final LocationFinderCallback callback) {
        this.context = activity;
        this.callback = callback;
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

        PlayServicesClient.Builder builder = new PlayServicesClient.Builder(activity);
        builder.addApi((ServiceApi) LocationApis.API);
        builder.connectionCallbacks.add(this); //for onConnected
        builder.enableAutoManage(activity, requestCodeCounter++, this); //for onConnectionFailed
        // This listener reports any failure it receives as lat/lng not found, without the online
        // check that this class's own onConnectionFailed makes.
        builder.failedListeners.add(new PlayServicesClient.ConnectionFailedListener() { //also reports connection failures
            @Override
            public void onConnectionFailed(com.google.android.gms.common.ConnectionResult connectionResult) {
                callback.onLatLngNotFound();
            }
        });
        apiClient = builder.build();

    }

    /**
     * Dispatches at most one state: no-location when both GPS and network providers are off, else
     * consent-disagreed when the mode is not high accuracy; with high accuracy nothing is
     * reported.
     */
    public void checkLocationState() {
        // no location found
        if (!isGpsEnabled() && !isNetworkEnabled()) {
            dispatchState(LocationState.NO_LOCATION_SCREEN);
        }else if(!isHighAccuracyMode(context)) {
            dispatchState(LocationState.LOCATION_CONSENT_DISAGREED);
        }
    }

    public boolean isGpsEnabled() {
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public boolean isHighAccuracyMode(final Context context){
        int locationMode = 0;
        // A missing setting is only logged and locationMode stays 0, which is LOCATION_MODE_OFF,
        // so the method returns false.
        try {
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return locationMode != Settings.Secure.LOCATION_MODE_OFF
                && locationMode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY;
    }

    public boolean isNetworkEnabled() {
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    //*** handling callback

    public final void dispatchState(final LocationState state) {
        state.toString();
        if (state == LocationState.LOCATION_FOUND) {
            callback.onLocationFound(lastLocation);
        } else if (state == LocationState.LATLNG_NOT_FOUND)
            callback.onLatLngNotFound();
        else if (state == LocationState.DOWNLOAD_LOCATION_LIST)
            callback.onDownloadLocationList(lastLocation.getLatitude(), lastLocation.getLongitude());
        else if (state == LocationState.NO_LOCATION_SCREEN)
            callback.onNoLocation();
        else if (state == LocationState.NO_LOCATION_PERMISSION_SCREEN)
            callback.onNoLocationPermission();
        else if (state == LocationState.NO_INTERNET_SCREEN)
            callback.onNoInternet();
        else if (state == LocationState.SET_SEARCH_BUTTON_ENABLE)
            callback.onSearchButtonEnabled();
        else if (state == LocationState.SET_SEARCH_BUTTON_DISABLED)
            callback.onSearchButtonDisabled();
        else if(state == LocationState.LOCATION_CONSENT_DISAGREED)
            callback.onLocationConsentDisagreed();
    }

    public enum LocationState {
        LOCATION_CONSENT_DISAGREED,
        LOCATION_FOUND,
        LATLNG_NOT_FOUND,
        DOWNLOAD_LOCATION_LIST,
        NO_LOCATION_SCREEN,
        NO_LOCATION_PERMISSION_SCREEN,
        NO_INTERNET_SCREEN,
        SET_SEARCH_BUTTON_ENABLE,
        SET_SEARCH_BUTTON_DISABLED
    }

    //*** handling google location listeners

    @Override
    public void onConnectionFailed(com.google.android.gms.common.ConnectionResult bundle) {
        // A failure while offline is shown as no internet; one while online as lat/lng not found.
        if (AppUtils.isOnline()) {
            dispatchState(LocationState.LATLNG_NOT_FOUND);
        } else {
            // missing internet
            dispatchState(LocationState.NO_INTERNET_SCREEN);
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        LocationRequest mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(100);
        // setNumUpdates(1) limits the request to a single delivered update.
        mLocationRequest.setNumUpdates(1);
        mLocationRequest.setInterval(300000);

        int permissionCheck = ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION);

        // Without ACCESS_FINE_LOCATION nothing is read or requested, and the callback hears
        // nothing from this connection.
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            FusedProvider fusedLocationProviderApi = LocationApis.FUSED_PROVIDER;
            lastLocation = fusedLocationProviderApi.getLastLocation(apiClient);

            // A cached fix younger than 300000 ms, five minutes, is reported at once; an older one
            // stays in lastLocation unreported, and the update request below is made either way.
            if (lastLocation != null && (System.currentTimeMillis() - lastLocation.getTime()) < 300000)
                callback.onLocationFound(lastLocation);

            fusedLocationProviderApi.requestLocationUpdates(apiClient, mLocationRequest, this);
        }

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    //executed on location changed
    @Override
    public void onLocationChanged(Location location) {
        // The fix is stored first because LOCATION_FOUND reads lastLocation; the search button is
        // enabled before the location is reported.
        this.lastLocation = location;

        dispatchState(LocationState.SET_SEARCH_BUTTON_ENABLE);
        dispatchState(LocationState.LOCATION_FOUND);
    }
}
