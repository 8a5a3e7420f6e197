package com.soltator.jsonModels.address;

import java.util.List;

public class Field {
    public String title;
    public FieldListEntry list;
    public boolean required;
    public List<FieldValue> enable_by_fields_and_values;
    public ExternalPrefills external_prefills;
    public String mask;

    public static class FieldValue {
        public String field;
        public List<String> values;
    }

    public static class ExternalPrefills {
        public List<AddressMappingField> gps_fill_in;
    }
}
