/*
 * Receives websocket messages for an AddressFinderClient and forwards each one to that client's
 * listener as an address list or an error.
 */
package app.support;

import com.soltator.jsonModels.WebSocketAddressFinderResponse;
import com.tinder.scarlet.Stream;

public class AddressResponseCallback implements Stream.Observer<Object> {

    public final AddressFinderClient client;

    public AddressResponseCallback(AddressFinderClient client){
        this.client = client;
    }

    @Override
    public void onNext(Object object) {
        String string = null;

        // A message of another type throws ClassCastException here. A null response reports
        // onError(null); a null or empty payload reports the response's error text, which may
        // itself be null.
        WebSocketAddressFinderResponse resp = (WebSocketAddressFinderResponse)object;
        if (resp != null && resp.payload != null && !resp.payload.isEmpty()) {
            client.listener.onAddresses(resp.payload);
        } else {
            if (resp != null) {
                string = resp.error;
            }
            client.listener.onError(string);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        client.listener.onError(throwable.toString());
    }

    @Override
    public void onComplete() {
    }

}
