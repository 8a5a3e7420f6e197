/*
 * A socket search reply that wraps a single payload object.
 */
package com.soltator.jsonModels;

public class WebSocketSearchResponse {
    public WebSocketSearchResponsePayload payload;
}
