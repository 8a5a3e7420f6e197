package com.soltator.jsonModels.address;

import java.util.HashMap;

public class AddressFormat {
    public Prefill prefill;
    public String ship_to;
    public HashMap<String, Field> fields;
}
