/*
 * Saves the reviews returned for top list entries into the local greenDAO database and gives the
 * saved rows to the fragment's TopListAdapter. Each backend review first takes the local id of any
 * stored row with the same id. It is then saved with ReviewStorage.saveReview and read back. The
 * map of these rows, keyed by the response keys, replaces adapter.reviews, and rows whose vintage
 * id is a key are redrawn. Failures, unsuccessful responses and a null body change nothing.
 */
package app.ui.listeners;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.fragments.TopListsDetailsFragment;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pj.DaoSession;
import app.storage.ReviewStorage;
import app.tasks.TopListAdapter;

public class TopListReviewsCallback implements retrofit2.Callback<Map<Long,List<ReviewBackend>>>{

    public final TopListsDetailsFragment fragment;

    public TopListReviewsCallback(TopListsDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(retrofit2.Call<Map<Long, List<ReviewBackend>>> call, retrofit2.Response<Map<Long, List<ReviewBackend>>> response) {
        if (response.isSuccessful()) {
            Map<Long, List<ReviewBackend>> body = response.body();
            if (body != null) {
                // Sized to the number of keys in the body.
                HashMap<Long, List<Review>> map = new HashMap(body.size());
                for (Map.Entry<Long, List<ReviewBackend>> entry : body.entrySet()) {
                    List<ReviewBackend> value = entry.getValue();
                    List<Review> arrayList = new ArrayList<>();
                    for (ReviewBackend reviewBackend : value) {
                        QueryBuilder queryBuilder;
                        QueryBuilder queryBuilder2 = DaoSession.getReviewDao().queryBuilder();
                        queryBuilder = queryBuilder2;
                        Property property2 = ReviewDao.Properties.Id;
                        // The lookup uses the backend review's id, not a local id.
                        WhereCondition eq = property2.eq(reviewBackend.getId());
                        WhereCondition[] conditionArr = new WhereCondition[0];
                        queryBuilder.where(eq, conditionArr);
                        // greenDAO's unique() returns null when no row matches, so a new review
                        // keeps its local id unset.
                        Object obj = queryBuilder2.unique();
                        Review review = (Review) obj;
                        if (review != null) {
                            reviewBackend.setLocal_id(review.getLocal_id());
                        }
                        // If saving or reading back throws, only that review is skipped. The key
                        // is still put, possibly with an empty list.
                        try {
                            ReviewStorage.saveReview(reviewBackend, pj.DaoSession.getSession(), null, false);
                            queryBuilder2 = DaoSession.getReviewDao().queryBuilder();
                            queryBuilder = queryBuilder2;
                            WhereCondition eq2 = property2.eq(reviewBackend.getId());
                            queryBuilder.where(eq2, new WhereCondition[0]);
                            // Re-queried after saving so the list holds the stored Review entity
                            // rather than the backend object.
                            arrayList.add((Review) queryBuilder2.unique());
                        } catch (Exception unused) {
                            continue;
                        }
                    }
                    // A key from the response is kept even when none of its reviews could be
                    // saved.
                    map.put((Long) entry.getKey(), arrayList);
                }
                TopListAdapter topListAdapter = this.fragment.adapter;
                // When the adapter is null, the database writes have still happened but the map is
                // dropped.
                if (topListAdapter != null) {
                    topListAdapter.reviews = map;
                    // count is the adapter position. It grows for every item so that each notify
                    // targets the matching row.
                    int count = 0;
                    for (TopListItem topListItem : topListAdapter.items) {
                        // Example: keys {5} and items with vintage ids [3, 5, 7] redraw position 1
                        // only. Items without a vintage are skipped.
                        if (topListItem.getVintage() != null && map.keySet().contains(topListItem.getVintage().getId())) {
                            topListAdapter.notifyItemChanged(count);
                        }
                        count++;
                    }
                }
            }
        }
    }

   @Override
    public void onFailure(retrofit2.Call<Map<Long, List<ReviewBackend>>> call, Throwable th) {
    }
}
