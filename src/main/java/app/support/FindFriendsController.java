package app.support;

import androidx.lifecycle.LifecycleOwner;

import app.checkout.dispatch.ActionRunnable;
import app.socket.SearchApi;

import com.soltator.retrofit.ApiClient;

/**
 * The find friends screen's user search socket: requests go out through socket, and the answers
 * reach listener through a FriendsSearchObserver.
 */
public class FindFriendsController {
    /** Id of the search requests sent. */
    public static int requestId = 1;

    public final FindFriendsListener listener;
    public final SearchApi socket;

    public interface FindFriendsListener {
        /** A request could not be sent. */
        void onSearchFailed();

        /** A search ended without users. */
        void onSearchFinished();
    }

    public FindFriendsController(FindFriendsListener listener, LifecycleOwner lifecycleOwner) {
        this.listener = listener;
        this.socket = ApiClient.getInstance().createSearchApi(null, lifecycleOwner);
        // Starts listening to the socket's answers on a background thread.
        new Thread(new ActionRunnable(this)).start();
    }
}
