package com.soltator.jsonModels.address;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class FieldListEntry implements Serializable {
    /** Each entry maps a key to the name shown for it. */
    public ArrayList<HashMap<String, String>> entries;
}
