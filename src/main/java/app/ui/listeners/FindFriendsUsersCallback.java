/*
 * Handles the reply to the request that fills the find-friends list. A non-empty successful reply
 * goes to FindFriendsFragment.onUsersLoaded with true; an empty or null body shows the empty
 * state; a failed call or an unsuccessful reply shows an error toast and then the empty state.
 */
package app.ui.listeners;

import com.soltator.CoreApplication;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

public class FindFriendsUsersCallback implements Callback<List<UserBackend>> {
    public final FindFriendsFragment fragment;

    public FindFriendsUsersCallback(FindFriendsFragment findFriendsFragment) {
        this.fragment = findFriendsFragment;
    }

    @Override
    public void onFailure(Call<List<UserBackend>> call, Throwable th) {
        // Skipped when the activity is gone or finishing, so no toast or empty state is shown over
        // a closing screen.
        if (this.fragment.getActivity() != null) {
            if (!this.fragment.getActivity().isFinishing()) {
                CoreApplication.showToast(R.string.error);
                FindFriendsFragment.showEmptyState(this.fragment);
                return;
            }
        }
    }

    @Override
    public void onResponse(Call<List<UserBackend>> call, Response<List<UserBackend>> response) {
        if (this.fragment.getActivity() != null) {
            if (!this.fragment.getActivity().isFinishing()) {
                if (response.isSuccessful()) {
                    List list = (List) response.body();
                    if (!(list == null || list.isEmpty())) {
                        FindFriendsFragment.onUsersLoaded(this.fragment, list, true);
                        return;
                    }
                    FindFriendsFragment.showEmptyState(this.fragment);
                    return;
                }
                // An unsuccessful HTTP status reuses the failure path with a null throwable, which
                // onFailure never reads.
                onFailure(call, null);
                return;
            }
        }
    }
}
