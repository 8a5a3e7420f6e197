package testutil;

import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.ApiClient;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.lang.reflect.Field;

import app.network2.ApiSetup;
import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The replacement backend in this process, for Robolectric tests: one server for the whole run,
 * and before each test the app's clients (the application's component and ApiClient) are pointed
 * at it. Accounts and documents stay between tests, so each test uses its own e-mail addresses.
 */
public class Backend extends ExternalResource {
    private static BackendServer server;

    @Override
    protected void before() throws Throwable {
        if (server == null) {
            server = BackendServer.start(0);
        }
        System.setProperty(ApiSetup.BASE_URL_PROPERTY, server.baseUrl());
        Field instance = ApiClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    public String baseUrl() {
        return server.baseUrl();
    }

    /** Makes an account through the backend's own sign-up call; answers the HTTP code. */
    public int signUp(String email, String password) throws IOException {
        return post("users", "{\"email\":\"" + email + "\",\"password\":\"" + password + "\",\"alias\":\"Ada\"}");
    }

    /** Signs in as the app's sign-in threads do: tokens, then the user, who becomes the current user. */
    public UserBackend signIn(String email, String password) throws IOException {
        ApiClient.loginWithEmail(email, password);
        UserBackend user = ApiClient.getInstance().getApi().getUser(null).execute().body();
        ApiClient.setUser(user);
        return user;
    }

    /** What the backend keeps at a path (as the app would read it), or null when it has nothing there. */
    public String get(String path) throws IOException {
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path).build()).execute()) {
            return response.isSuccessful() ? response.body().string() : null;
        }
    }

    /** Posts JSON to a path of the backend, e.g. "admin/documents/<path>" to store documents there. */
    public int post(String path, String json) throws IOException {
        Request request = new Request.Builder().url(server.baseUrl() + path)
                .post(RequestBody.create(MediaType.get("application/json"), json)).build();
        return new OkHttpClient().newCall(request).execute().code();
    }

    /** The backend's answer body for a GET of the path, e.g. the documents a call stored there. */
    public String get(String path) throws IOException {
        Request request = new Request.Builder().url(server.baseUrl() + path).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }
}
