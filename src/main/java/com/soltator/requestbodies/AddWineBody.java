package com.soltator.requestbodies;

import com.soltator.databasemanager.vivinomodels.Place;

public class AddWineBody {
    public Long place_id;
    public Long label_id;
    public Price price;
    public String personal_note;

    public AddWineBody(Place place, Long label_id, Price price, String personal_note) {
        this.place_id = place != null ? place.getId() : null;
        this.label_id = label_id;
        this.price = price;
        this.personal_note = personal_note;
    }
}
