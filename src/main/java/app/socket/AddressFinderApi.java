package app.socket;

import com.soltator.jsonModels.WebSocketAddressFinderRequest;
import com.soltator.jsonModels.WebSocketAddressFinderResponse;

import kh.l_2;

/**
 * Responses come back as l_2 from findAddress; checkAddress sends a request and returns a boolean.
 */
public interface AddressFinderApi {
    @yh.a_2
    l_2<WebSocketAddressFinderResponse> findAddress();

    @yh.b_2
    boolean checkAddress(WebSocketAddressFinderRequest addressFinderRequest);
}
