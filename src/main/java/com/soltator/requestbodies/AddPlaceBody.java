/*
 * Request body describing a place by type, name, category and coordinates, all copied from a Place
 * when built. The only type value is location.
 */
package com.soltator.requestbodies;

import com.soltator.databasemanager.vivinomodels.Place;

public class AddPlaceBody {

    public enum Type {
        location
    }

    public Type type;
    public String name;
    public String category;
    public Double lat;
    public Double lng;

    /**
     * place must not be null, because its getters are called directly.
     */
    public AddPlaceBody(Type type, Place place) {
        this.type = type;
        this.name = place.getName();
        this.category = place.getCategory();
        this.lat = place.getLat();
        this.lng = place.getLng();
    }
}
