package com.soltator.requestbodies;

import com.soltator.databasemanager.vivinomodels.Place;

import java.util.Date;

public class AddWineBody {
    public Long place_id;
    public Long label_id;
    public Price price;
    public String personal_note;
    /** When the user put the wine on the wishlist; none when it is not on it. */
    public Date wishlisted_at;

    public AddWineBody(Place place, Long label_id, Price price, String personal_note) {
        this.place_id = place != null ? place.getId() : null;
        this.label_id = label_id;
        this.price = price;
        this.personal_note = personal_note;
    }
}
