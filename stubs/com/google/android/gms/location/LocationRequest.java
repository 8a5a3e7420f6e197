// Stand-in for Google's location request (play-services-location, not served): how often and how precisely to locate.
package com.google.android.gms.location;

public final class LocationRequest {
    public int priority = 102;
    public int numUpdates = Integer.MAX_VALUE;
    public long interval = 3600000L;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setNumUpdates(int numUpdates) {
        this.numUpdates = numUpdates;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        this.interval = millis;
        return this;
    }
}
