/*
 * Exposes connectivity as LiveData. The callback is registered on the default network when the
 * first observer becomes active and unregistered when none remain.
 */
package app.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import androidx.lifecycle.LiveData;

/**
 * True while the device has a network, false when it loses the last one. Listens only while
 * observed.
 */
public class NetworkStateLiveData extends LiveData<Boolean> {
    public final ConnectivityManager connectivityManager;
    public final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            // postValue works from the non-main thread these callbacks arrive on.
            postValue(true);
        }

        @Override
        public void onLost(Network network) {
            // Another network can still be active after one is lost, so this rechecks the active
            // network rather than posting false.
            postValue(connectivityManager.getActiveNetwork() != null);
        }
    };

    public NetworkStateLiveData(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    protected void onActive() {
        connectivityManager.registerDefaultNetworkCallback(networkCallback);
    }

    @Override
    protected void onInactive() {
        connectivityManager.unregisterNetworkCallback(networkCallback);
    }
}
