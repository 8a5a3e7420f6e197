/*
 * An address finder reply: a list of AddressWSPayload entries, or an error string.
 */
package com.soltator.jsonModels;

import java.util.List;

public class WebSocketAddressFinderResponse {
    public List<AddressWSPayload> payload;
    public String error;
}
