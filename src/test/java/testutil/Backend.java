package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import app.network2.ApiSetup;
import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The stand-in backend, started once for the tests of a JVM, with the app pointed at it. */
public final class Backend {
    private static BackendServer server;
    private static final OkHttpClient http = new OkHttpClient();

    public static synchronized String url() throws IOException {
        if (server == null) {
            server = BackendServer.start(0);
        }
        System.setProperty(ApiSetup.BASE_URL_PROPERTY, server.baseUrl());
        return server.baseUrl();
    }

    /** Puts data the app only reads: an object at the path, or an array's elements under it. */
    public static void put(String path, String json) throws IOException {
        call(new Request.Builder().url(url() + "admin/documents/" + path)
                .post(RequestBody.create(MediaType.get("application/json"), json)).build());
    }

    /** What the backend keeps at the path, or null when it has nothing there. */
    public static String get(String path) throws IOException {
        return call(new Request.Builder().url(url() + path).build());
    }

    private static String call(Request request) throws IOException {
        try (Response response = http.newCall(request).execute()) {
            return response.isSuccessful() ? response.body().string() : null;
        }
    }

    /** Runs the main looper until the app's answers to its requests have arrived (5 s at most). */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
