package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.List;

public class ShipTo implements Serializable {
    /** The address fields ("state", "zip") that decide where a cart ships. */
    public List<String> fields;
}
