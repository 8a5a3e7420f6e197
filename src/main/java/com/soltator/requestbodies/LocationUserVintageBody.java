/*
 * Request body holding a place id for a user vintage; a null place gives a null id.
 */
package com.soltator.requestbodies;

import com.soltator.databasemanager.vivinomodels.Place;

public class LocationUserVintageBody {
    public Long place_id;

    public LocationUserVintageBody(Place place) {
        this.place_id = place != null ? place.getId() : null;
    }
}
