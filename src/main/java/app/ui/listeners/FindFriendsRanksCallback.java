/*
 * Handles the reply to a ranking request on the find-friends screen, tied to the query the caller
 * passes in. A successful reply with a non-empty rankings list is handed to the controller's range
 * helper together with that query, and the helper is refreshed. As in the other find-friends
 * callbacks, each path ends with FindFriendsFragment.finishPendingRequest while the fragment's
 * activity is live, and nothing happens otherwise.
 */
package app.ui.listeners;

import filterhelpers.RatingFilterHelper;
import session.UserSession;
import app.tasks.ItemListController;

import com.soltator.fragments.FindFriendsFragment;
import com.soltator.jsonModels.Rank;
import com.soltator.jsonModels.Ranks;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FindFriendsRanksCallback implements Callback<Ranks> {
    public final FindFriendsFragment fragment;
    /**
     * The search text this reply belongs to; it is stored on the range helper alongside the
     * rankings.
     */
    public final String query;

    public FindFriendsRanksCallback(FindFriendsFragment findFriendsFragment, String str) {
        this.fragment = findFriendsFragment;
        this.query = str;
    }

    @Override
    public void onFailure(Call<Ranks> call, Throwable th) {
        if (this.fragment.getActivity() != null) {
            if (!this.fragment.getActivity().isFinishing()) {
                FindFriendsFragment.finishPendingRequest(this.fragment);
                return;
            }
            return;
        }
    }

    @Override
    public void onResponse(Call<Ranks> call, Response<Ranks> response) {
        if (this.fragment.getActivity() != null) {
            if (!this.fragment.getActivity().isFinishing()) {
                if (response.isSuccessful()) {
                    Ranks ranks = (Ranks) response.body();
                    if (!(ranks.getRankings() == null || ranks.getRankings().isEmpty())) {
                        Iterator it = ranks.getRankings().iterator();
                        // UserSession.fromBackend is called for each ranking whose user is
                        // non-null; entries with a null user are skipped.
                        while (it.hasNext()) {
                            UserBackend userBackend = ((Rank) it.next()).user;
                            if (userBackend != null) {
                                UserSession.fromBackend(userBackend);
                            }
                        }
                        ItemListController itemListController = this.fragment.adapter;
                        List rankings = ranks.getRankings();
                        String str = this.query;
                        RatingFilterHelper helper = itemListController.rangeHelper;
                        // Query and rankings are both set before refresh, so the helper redraws
                        // with the matching pair.
                        helper.query = str;
                        helper.rankings = rankings;
                        helper.refresh();
                        if (this.fragment.hasLaunchExtra()) {
                            this.fragment.adapter.setRangeActive(false);
                        }
                    }
                }
                // Runs for unsuccessful or empty replies as well, so the pending request never
                // stays open while the activity is live.
                FindFriendsFragment.finishPendingRequest(this.fragment);
                return;
            }
        }
    }
}
