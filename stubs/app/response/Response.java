// Stand-in for Firebase Realtime Database (not served): a snapshot of one path's value, converted to app classes through Gson.
package app.response;

import app.remote.ListRequest;

import com.google.gson.Gson;

public class Response {
    private static final Gson gson = new Gson();

    public final String key;
    public final Object value;

    public Response(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public <T> T getValue(Class<T> clazz) {
        return value == null ? null : gson.fromJson(gson.toJsonTree(value), clazz);
    }

    public <T> T getValue(ListRequest<T> request) {
        return value == null ? null : gson.<T>fromJson(gson.toJsonTree(value), request.getType());
    }
}
