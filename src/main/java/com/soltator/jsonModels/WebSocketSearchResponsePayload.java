/*
 * The users found by a socket search, as BasicUser entries.
 */
package com.soltator.jsonModels;

import java.util.List;

public class WebSocketSearchResponsePayload {
    public List<BasicUser> users;
}
