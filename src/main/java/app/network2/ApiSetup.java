package app.network2;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.retrofit.ApiClient;

import java.io.IOException;
import java.util.concurrent.Semaphore;

import okhttp3.Authenticator;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Route;

/**
 * Where the REST backend is and how the app talks to it.
 */
public class ApiSetup {
    /** The system property that holds the backend's base URL. */
    public static final String BASE_URL_PROPERTY = "soltator.api.url";

    // Image variations and other links arrive as strings and are read as Uri.
    public static final Gson gson = new GsonBuilder()
            .registerTypeHierarchyAdapter(Uri.class, new TypeAdapter<Uri>() {
                @Override
                public void write(JsonWriter out, Uri value) throws IOException {
                    out.value(value.toString());
                }

                @Override
                public Uri read(JsonReader in) throws IOException {
                    return Uri.parse(in.nextString());
                }
            }.nullSafe())
            .create();

    public OkHttpClient okHttpClient;

    /**
     * The backend on this machine unless the soltator.api.url property names another base URL.
     */
    public static String getBaseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, "http://127.0.0.1:8080/");
    }

    /**
     * Answers a 401 from the backend by refreshing the tokens once and repeating the request with
     * the new access token. One refresh runs at a time.
     */
    public class HeaderInterceptor implements Authenticator {
        public final Semaphore lock = new Semaphore(1);
        public final String baseUrl;
        public final long userId;
        public final Context context;

        public HeaderInterceptor(String baseUrl, long userId, Context context) {
            this.baseUrl = baseUrl;
            this.userId = userId;
            this.context = context;
        }

        @Override
        public Request authenticate(Route route, okhttp3.Response response) throws IOException {
            Request request = response.request();
            if (!request.url().toString().startsWith(baseUrl) || response.priorResponse() != null) {
                return null;
            }
            lock.acquireUninterruptibly();
            try {
                OAuth current = ApiClient.credentials;
                if (current.getAccessToken() == null) {
                    return null;
                }
                // A request that waited while another refreshed the tokens is repeated with the new ones.
                if (("Bearer " + current.getAccessToken()).equals(request.header("Authorization"))
                        && !ApiClient.refreshAccessToken(current.getRefreshToken()).isSuccessful()) {
                    return null;
                }
                return request.newBuilder().header("Authorization", "Bearer " + ApiClient.session.getAccessToken()).build();
            } finally {
                lock.release();
            }
        }
    }
}
