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
