/*
 * Scarlet WebSocket API for the address finder: incoming responses arrive as a stream, and
 * requests are sent as outgoing messages.
 */
package app.socket;

import com.soltator.jsonModels.WebSocketAddressFinderRequest;
import com.soltator.jsonModels.WebSocketAddressFinderResponse;

import com.tinder.scarlet.Stream;
import com.tinder.scarlet.ws.Receive;
import com.tinder.scarlet.ws.Send;

public interface AddressFinderApi {
    @Receive
    Stream<WebSocketAddressFinderResponse> findAddress();

    @Send
    boolean checkAddress(WebSocketAddressFinderRequest addressFinderRequest);
}
