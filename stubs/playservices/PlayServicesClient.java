// Stand-in for Google Play services' API client (play-services-location not served): with no Play services, the client connects to the platform's location service on the main thread once built.
package playservices;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * In this stub, build posts one main-thread task that only marks the client connected and never
 * calls a failure listener. With auto-manage, Play services instead connects in the activity's
 * onStart and disconnects in onStop.
 */
public class PlayServicesClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle bundle);

        void onConnectionSuspended(int cause);
    }

    public interface ConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public final Context context;
    public final List<ServiceApi> apis;
    public boolean connected;

    public PlayServicesClient(Context context, List<ServiceApi> apis) {
        this.context = context;
        this.apis = apis;
    }

    public static class Builder {
        public final Context context;
        public final List<ServiceApi> apis = new ArrayList<>();
        public final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
        public final List<ConnectionFailedListener> failedListeners = new ArrayList<>();
        public FragmentActivity managingActivity;
        public int clientId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(ServiceApi api) {
            apis.add(api);
            return this;
        }

        /** The client connects as soon as it is built; a failure goes to the given listener. */
        public Builder enableAutoManage(FragmentActivity activity, int clientId, ConnectionFailedListener listener) {
            this.managingActivity = activity;
            this.clientId = clientId;
            // This stub keeps the listener but never calls it.
            failedListeners.add(listener);
            return this;
        }

        public PlayServicesClient build() {
            final PlayServicesClient client = new PlayServicesClient(context, new ArrayList<>(apis));
            if (managingActivity != null) {
                final List<ConnectionCallbacks> callbacks = new ArrayList<>(connectionCallbacks);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (managingActivity.isFinishing()) {
                            return;
                        }
                        client.connected = true;
                        for (ConnectionCallbacks callback : callbacks) {
                            callback.onConnected(null);
                        }
                    }
                });
            }
            return client;
        }
    }
}
