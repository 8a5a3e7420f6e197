// Stand-in for Firebase Realtime Database (not served): a value listener.
package app.remote;

import app.response.Response;

public interface ResponseListener {
    void onResponse(Response response);

    void onError(RequestError error);
}
