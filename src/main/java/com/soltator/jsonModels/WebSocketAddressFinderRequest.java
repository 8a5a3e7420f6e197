/*
 * An address finder request sent over the socket: an id plus its payload.
 */
package com.soltator.jsonModels;

public class WebSocketAddressFinderRequest {
    public String id;
    public WebSocketAddressFinderRequestPayload payload;
}
