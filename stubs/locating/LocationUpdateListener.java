// Stand-in for the fused location API's listener (play-services-location not served).
package locating;

import android.location.Location;

public interface LocationUpdateListener {
    void onLocationChanged(Location location);
}
