/*
 * Checks the Gmail contacts reply for HTTP 401 before the usual user-list handling. When the
 * fragment's screen is still present and not finishing, onGmailAuthFailed runs instead and the
 * response goes no further.
 */
package app.ui.listeners;

import com.soltator.fragments.FindFriendsFragment;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.net.HttpURLConnection;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The app's users among the Gmail contacts; a refused Gmail token makes the screen leave Google.
 */
public class FindFriendsGmailCallback extends FindFriendsUsersCallback {

    public FindFriendsGmailCallback(FindFriendsFragment findFriendsFragment) {
        super(findFriendsFragment);
    }

    @Override
    public void onResponse(Call<List<UserBackend>> call, Response<List<UserBackend>> response) {
        // Any other status, or a 401 that arrives after the screen is gone or finishing, goes to
        // the superclass as usual.
        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.onGmailAuthFailed();
            return;
        }
        super.onResponse(call, response);
    }
}
