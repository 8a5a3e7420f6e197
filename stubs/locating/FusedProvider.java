// Stand-in for the fused location provider API (play-services-location not served): the platform's GPS and network providers.
package locating;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;

import playservices.PlayServicesClient;

public class FusedProvider {
    public Location getLastLocation(PlayServicesClient client) {
        LocationManager manager = (LocationManager) client.context.getSystemService(Context.LOCATION_SERVICE);
        // Without location permission this returns null, unlike the fused provider, which throws a
        // SecurityException.
        try {
            Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return location != null ? location : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Delivers up to the request's number of updates, from GPS for high accuracy (priority 100), else from the network. */
    public void requestLocationUpdates(PlayServicesClient client, final LocationRequest request, final LocationUpdateListener listener) {
        final LocationManager manager = (LocationManager) client.context.getSystemService(Context.LOCATION_SERVICE);
        // Only the high-accuracy priority uses GPS; any other priority uses the network provider
        // alone, unlike the fused provider, which combines sources to meet each priority.
        String provider = request.priority == 100 ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        LocationListener platformListener = new LocationListener() {
            int delivered;

            @Override
            public void onLocationChanged(Location location) {
                if (++delivered >= request.numUpdates) {
                    manager.removeUpdates(this);
                }
                listener.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        // Without location permission there are no updates and no error, unlike the fused
        // provider, which throws a SecurityException.
        try {
            manager.requestLocationUpdates(provider, request.interval, 0f, platformListener, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            // Without the permission or the provider there are no updates.
        }
    }
}
