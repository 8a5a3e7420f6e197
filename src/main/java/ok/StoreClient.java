package ok;

import app.market.StoreFetchCallback;

import java.io.IOException;

/** Where a market carousel reads its wines from; fetch blocks and hands them to the callback. */
public interface StoreClient {
    void fetch(StoreFetchCallback callback) throws IOException;
}
