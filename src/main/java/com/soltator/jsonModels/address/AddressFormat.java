package com.soltator.jsonModels.address;

import com.soltator.jsonModels.ShipTo;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class AddressFormat implements Serializable {
    public Prefill prefill;
    public ShipTo ship_to;
    public HashMap<String, Field> fields;
    public DisplayFields display_fields;
    /** The address finder service for this country (its socket address and logo), when there is one. */
    public com.soltator.checkout.activities.AddressFinderActivity.Service address_finder;

    /** Which fields each form shows, in groups (one row each). */
    public static class DisplayFields implements Serializable {
        public Section billing;
        public Section shipping;
    }

    public static class Section implements Serializable {
        public List<Group> groups;
        /** The entered address goes to the server's check before it is used. */
        public boolean must_validate;
    }
}
