/*
 * An image as the backend sends it: a location string and a Variations set of three sized Uri
 * values.
 */
package com.soltator.restmanager.vivinomodels;

import android.net.Uri;
import java.io.Serializable;

public class WineImageBackend implements Serializable {
    public String location;
    public Variations variations;

    public String getLocation() {
        return location;
    }

    public static class Variations implements Serializable {
        public Uri bottle_large;
        public Uri medium_square;
        public Uri small_square;
    }
}
