/*
 * The lookup value, address type and drilldown id of one address finder request.
 */
package com.soltator.jsonModels;

public class WebSocketAddressFinderRequestPayload {
    public String value;
    public String address_type;
    public String drilldown_id;
}
