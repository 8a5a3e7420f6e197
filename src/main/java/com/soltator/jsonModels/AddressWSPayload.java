package com.soltator.jsonModels;

public class AddressWSPayload {
    public String display_text;
    public String address_type;
    public long address_id;
    public long drilldown_id;
}
