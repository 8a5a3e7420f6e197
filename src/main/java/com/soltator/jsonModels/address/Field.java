/*
 * Describes one address form field: its title, an optional list of choices, a required flag and an
 * input mask. enable_by_fields_and_values pairs the names of other fields with lists of values.
 * external_prefills names the address parts that GPS can fill in.
 */
package com.soltator.jsonModels.address;

import java.io.Serializable;
import java.util.List;

public class Field implements Serializable {
    public String title;
    public FieldListEntry list;
    public boolean required;
    public List<FieldValue> enable_by_fields_and_values;
    public ExternalPrefills external_prefills;
    public String mask;

    public static class FieldValue implements Serializable {
        public String field;
        public List<String> values;
    }

    public static class ExternalPrefills implements Serializable {
        public List<AddressMappingField> gps_fill_in;
    }
}
