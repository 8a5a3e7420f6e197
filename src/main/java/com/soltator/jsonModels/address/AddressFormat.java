package com.soltator.jsonModels.address;

import com.soltator.jsonModels.ShipTo;
import java.io.Serializable;
import java.util.HashMap;

public class AddressFormat implements Serializable {
    public Prefill prefill;
    public ShipTo ship_to;
    public HashMap<String, Field> fields;
}
