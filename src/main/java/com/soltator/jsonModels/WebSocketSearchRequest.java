/*
 * A socket search request: an id plus its search payload.
 */
package com.soltator.jsonModels;

public class WebSocketSearchRequest {
    public String id;
    public WebSocketSearchRequestPayload payload;
}
