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

    /** Delivers the value under the path once, on the main thread, as the database does. */
    public void addListener(final ResponseListener listener) {
        String[] keys = path.split("/");
        final Response response = new Response(keys[keys.length - 1], database.read(path));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResponse(response);
            }
        });
    }
}
