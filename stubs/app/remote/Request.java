// Stand-in for Firebase Realtime Database (not served): a reference to one path of the in-memory tree.
package app.remote;

import android.os.Handler;
import android.os.Looper;

import app.response.Response;

import com.google.firebase.database.FirebaseDatabase;

public class Request {
    public final FirebaseDatabase database;
    public final String path;

    public Request(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /** Reads the value under the path off the main thread and delivers it once on it, as the database does. */
    public void addListener(final ResponseListener listener) {
        final String[] keys = path.split("/");
        new Thread(() -> {
            final Response response = new Response(keys[keys.length - 1], database.read(path));
            new Handler(Looper.getMainLooper()).post(() -> listener.onResponse(response));
        }).start();
    }
}
