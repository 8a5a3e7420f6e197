package app.socket;

import com.soltator.jsonModels.WebSocketSearchRequest;
import com.soltator.jsonModels.WebSocketSearchResponse;

import kh.l_2;

/**
 * Responses come back as l_2 from fetchSearch; runSearch sends a request and returns a boolean.
 */
public interface SearchApi {
    @yh.a_2
    l_2<WebSocketSearchResponse> fetchSearch();

    @yh.b_2
    boolean runSearch(WebSocketSearchRequest searchRequest);
}
