/*
 * An address result with text to show, its type, its id and a drilldown id.
 */
package com.soltator.jsonModels;

public class AddressWSPayload {
    public String display_text;
    public String address_type;
    public String address_id;
    public String drilldown_id;
}
