package com.soltator.restmanager.vivinomodels;

import android.net.Uri;

public class WineImageBackend {
    public String location;
    public Variations variations;

    public String getLocation() {
        return location;
    }

    public static class Variations {
        public Uri bottle_large;
        public Uri medium_square;
        public Uri small_square;
    }
}
