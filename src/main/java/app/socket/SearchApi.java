/*
 * Scarlet WebSocket API for search: results are received as a stream, and each search request is
 * sent as a message.
 */
package app.socket;

import com.soltator.jsonModels.WebSocketSearchRequest;
import com.soltator.jsonModels.WebSocketSearchResponse;

import com.tinder.scarlet.Stream;
import com.tinder.scarlet.ws.Receive;
import com.tinder.scarlet.ws.Send;

public interface SearchApi {
    @Receive
    Stream<WebSocketSearchResponse> fetchSearch();

    @Send
    boolean runSearch(WebSocketSearchRequest searchRequest);
}
