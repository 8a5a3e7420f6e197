package com.soltator.jsonModels.address;

import java.io.Serializable;
import java.util.HashMap;

public class AddressFormat implements Serializable {
    public Prefill prefill;
    public String ship_to;
    public HashMap<String, Field> fields;
}
