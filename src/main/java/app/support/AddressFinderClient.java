/*
 * Opens a websocket address-lookup service and sends lookup requests over it, reporting failures
 * to a caller-supplied listener. The constructor builds a Scarlet service on the OkHttp client
 * shared through ApiClient and keeps the listener and service in public fields. It then hands
 * itself to an ActionRunnable on a one-off background thread. AddressResponseCallback reads the
 * listener field to deliver results.
 */
package app.support;

import com.soltator.jsonModels.AddressWSPayload;
import com.soltator.jsonModels.WebSocketAddressFinderRequest;
import com.soltator.jsonModels.WebSocketAddressFinderRequestPayload;
import com.soltator.retrofit.ApiClient;
import com.tinder.scarlet.Scarlet;
import com.tinder.scarlet.messageadapter.gson.GsonMessageAdapter;
import com.tinder.scarlet.websocket.okhttp.OkHttpClientWebSocketConnectionEstablisher;
import com.tinder.scarlet.websocket.okhttp.OkHttpWebSocket;
import com.tinder.scarlet.websocket.okhttp.request.StaticUrlRequestFactory;

import app.checkout.dispatch.ActionRunnable;
import app.socket.AddressFinderApi;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AddressFinderClient {

    /**
     * Receives address lists and errors; read by requestAddresses and by AddressResponseCallback.
     */
    public final AddressListener listener;

    public final AddressFinderApi service;

    /**
     * Server listener
     */
    public interface AddressListener {

        void onAddresses(List<AddressWSPayload> addressList);

        void onError(String message);
    }

    /**
     * The client is created only when ApiClient holds none, so every instance reuses one OkHttp
     * client; wss is the fixed address each connection of this service opens.
     */
    public AddressFinderClient(String wss, AddressListener listener) {
        //Create the shared HTTP client if it does not exist yet
        ApiClient server = ApiClient.getInstance();
        if (server.httpClient == null) {
            okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
            server.httpClient = builder.build();
        }

        StaticUrlRequestFactory requestFactory = new StaticUrlRequestFactory(wss);

        Scarlet.Builder mBuilder = new Scarlet.Builder();
        //Web socket factory for the given address
        mBuilder.webSocketFactory(new OkHttpWebSocket.Factory(new OkHttpClientWebSocketConnectionEstablisher(server.httpClient, requestFactory)));
        mBuilder.addMessageAdapterFactory(new GsonMessageAdapter.Factory());

        //Create the service interface
        AddressFinderApi service = mBuilder.build().create(AddressFinderApi.class);

        // Both fields are assigned before the background task starts, so the runnable sees a fully
        // built client.
        this.listener = listener;
        this.service = service;

        //Continue on a background thread
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new ActionRunnable(this));
        // shutdown lets the one submitted task finish but accepts no more, so the thread ends once
        // ActionRunnable returns.
        executor.shutdown();
    }

    /**
     * Requests addresses matching the given value; failures go to the listener.
     */
    public void requestAddresses(String value, String type, String drilldownId) {
        // The request id is always "1". A non-null type is sent as address_type with drilldown_id
        // left unset; otherwise drilldownId is sent, even when null. Any exception while building
        // or sending reaches listener.onError as its toString text instead of propagating.
        try {
            //Prepare request
            WebSocketAddressFinderRequest request = new WebSocketAddressFinderRequest();
            request.id = "1";
            WebSocketAddressFinderRequestPayload payload = new WebSocketAddressFinderRequestPayload();
            payload.value = value;

            if (type != null){
                payload.address_type = type;
            }else{
                payload.drilldown_id = drilldownId;
            }

            request.payload = payload;

            //Send request
            service.checkAddress(request);
        } catch (Exception e) {
            listener.onError(e.toString());
        }
    }

}
