/*
 * Handles the reply to a request that returns more users for the find-friends screen. Each user in
 * a successful, non-empty reply is turned into a session user and appended to the list behind the
 * controller's toggle helper, which is then redrawn. Both the reply path and the failure path end
 * with FindFriendsFragment.finishPendingRequest, but only while the fragment's activity exists and
 * is not finishing.
 */
package app.ui.listeners;

import session.UserSession;
import app.tasks.ItemListController;

import com.soltator.fragments.FindFriendsFragment;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FindFriendsAddCallback implements Callback<List<UserBackend>> {
    public final FindFriendsFragment fragment;

    public FindFriendsAddCallback(FindFriendsFragment findFriendsFragment) {
        this.fragment = findFriendsFragment;
    }

    @Override
    public void onFailure(Call<List<UserBackend>> call, Throwable th) {
        // When the activity is gone or finishing, nothing is done at all, so the pending request
        // is not cleared on this path.
        if (this.fragment.getActivity() != null) {
            if (!this.fragment.getActivity().isFinishing()) {
                FindFriendsFragment.finishPendingRequest(this.fragment);
                return;
            }
            return;
        }
    }

    @Override
    public void onResponse(Call<List<UserBackend>> call, Response<List<UserBackend>> response) {
        if (this.fragment.getActivity() != null) {
            if (!this.fragment.getActivity().isFinishing()) {
                if (response.isSuccessful()) {
                    List<UserBackend> list = (List) response.body();
                    if (!(list == null || list.isEmpty())) {
                        List arrayList = new ArrayList(list.size());
                        for (UserBackend userBackend : list) {
                            arrayList.add(UserSession.fromBackend(userBackend));
                        }
                        ItemListController itemListController = this.fragment.adapter;
                        // Rows are appended rather than replaced, so existing rows stay; the
                        // change notice and the helper refresh follow the add so both see the new
                        // rows.
                        itemListController.toggleHelper.adapter.items.addAll(arrayList);
                        itemListController.toggleHelper.adapter.notifyDataSetChanged();
                        itemListController.toggleHelper.refresh();
                        // With the launch extra set, the toggle is turned off again after the new
                        // rows are shown.
                        if (this.fragment.hasLaunchExtra()) {
                            this.fragment.adapter.setToggleActive(false);
                        }
                    }
                }
                // Reached for unsuccessful and empty replies too, so the pending request is
                // cleared whatever the body held.
                FindFriendsFragment.finishPendingRequest(this.fragment);
                return;
            }
        }
    }
}
