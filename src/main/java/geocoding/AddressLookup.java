package geocoding;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.tasks.TaskRunnable;

import java.io.IOException;
import java.util.List;

/**
 * Turns a device position into an address on the calling (background) thread; the address is
 * handed to the listener's screen on the main thread (TaskRunnable). Nothing is posted when no
 * address is found.
 */
public class AddressLookup implements Runnable {
    public final Geocoder geocoder;
    public final double latitude;
    public final double longitude;
    public final Object listener;

    public AddressLookup(Geocoder geocoder, double latitude, double longitude, Object listener) {
        this.geocoder = geocoder;
        this.latitude = latitude;
        this.longitude = longitude;
        this.listener = listener;
    }

    @Override public void run() {
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                new Handler(Looper.getMainLooper()).post(new TaskRunnable(this, addresses.get(0)));
            }
        } catch (IOException e) {
            Log.e("AddressLookup", "geocoding failed", e);
        }
    }
}
