package com.soltator.restmanager.vivinomodels;

public class WineImageBackend {
    public String location;
    public Variations variations;

    public String getLocation() {
        return location;
    }

    public static class Variations {
        public String bottle_large;
        public String medium_square;
        public String small_square;
    }
}
