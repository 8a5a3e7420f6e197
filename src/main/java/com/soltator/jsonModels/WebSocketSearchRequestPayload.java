/*
 * The search text, with a limit and an offset for paging through results.
 */
package com.soltator.jsonModels;

public class WebSocketSearchRequestPayload {
    public String search;
    public int limit;
    public int offset;
}
