/*
 * The names of the fields that are shown together as one row of an address form section.
 */
package com.soltator.jsonModels.address;

import java.io.Serializable;
import java.util.List;

public class Group implements Serializable {
    public List<String> fields;
}
