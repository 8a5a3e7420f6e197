/*
 * Shows the signed-in user's rank in one wine style as a list of text rows, filled in two passes:
 * first from the stored UserWineStyle row for this style and user, then again when the backend's
 * getUserWineStyles reply arrives. The intent's "from" extra chooses the ranking in both passes:
 * "friends" selects the friends ranking, and any other value, null included, selects the country
 * ranking. showRank clears and rebuilds every row each time, so the backend pass replaces the
 * stored pass instead of adding to it. The ratings line uses the count passed in the intent, not a
 * value from either ranking.
 */
package com.soltator.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Ranking;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;
import com.soltator.retrofit.ApiClient;

import org.json.JSONObject;

import app.callbacks3.WineStyleRankInjectActivity;
import app.support.ActivityNavigator;
import app.wine.detail.TextRowAdapter;
import pj.DaoSession;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * The user's rank in one wine style, in the user's country or among friends ("from"): the rank,
 * the one before it and the ratings it rests on; the stored style first, then the backend's.
 */
public class WineStyleRankActivity extends WineStyleRankInjectActivity {
    /**
     * Defaults to 0 when the intent has no "style_id" extra; the stored lookup and the backend
     * call then both use style 0.
     */
    public long styleId;
    public String from;
    public String name;
    public int ratingCount;
    public final TextRowAdapter rows = new TextRowAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_style_rank);
        styleId = getIntent().getLongExtra("style_id", 0);
        from = getIntent().getStringExtra("from");
        name = getIntent().getStringExtra("name");
        ratingCount = getIntent().getIntExtra("rating_count", 0);
        setTitle(name);
        ((RecyclerView) findViewById(R.id.recycler_view)).setAdapter(rows);
        // Matches on both the style and the current user, and limit(1) with unique() gives at most
        // one row, or null when none matches.
        UserWineStyle stored = DaoSession.getUserWineStyleDao().queryBuilder().where(UserWineStyleDao.Properties.Style_id.eq(styleId),
                UserWineStyleDao.Properties.User_id.eq(CoreApplication.getCurrentUserId())).limit(1).unique();
        if (stored != null) {
            showRank("friends".equals(from) ? stored.getFriendsRanking() : stored.getCountryRanking());
        } else {
            // Even without a stored row, the screen shows the "no rank" row and the ratings count
            // until the backend replies.
            showRank(null);
        }
        ApiClient.getInstance().getApi().getUserWineStyles(CoreApplication.getCurrentUserId(), styleId).enqueue(new Callback<UserWineStyleBackend>() {
            @Override
            public void onResponse(Call<UserWineStyleBackend> call, Response<UserWineStyleBackend> response) {
                // An unsuccessful or empty reply leaves the stored pass on screen; onFailure below
                // does the same by doing nothing.
                if (response.isSuccessful() && response.body() != null && response.body().rankings != null) {
                    showRank("friends".equals(from) ? response.body().rankings.friends : response.body().rankings.country);
                }
            }

            @Override
            public void onFailure(Call<UserWineStyleBackend> call, Throwable t) {
            }
        });
    }

    /** The rank line with where it holds, the previous rank, and the ratings count. */
    public void showRank(Ranking ranking) {
        rows.clear();
        // A current rank of 0 counts as no rank, the same as a missing ranking or a null rank.
        if (ranking == null || ranking.getCurrent_rank() == null || ranking.getCurrent_rank() == 0) {
            rows.add(getString(R.string.style_rank_none), null, null);
        } else {
            String where = "friends".equals(from) ? getString(R.string.winestyle_your_rank_among_your_friends)
                    : String.format(getString(R.string.winestyle_your_rank_in_country), CoreApplication.instance.getPreferences().getString("pref_key_country", "us").toUpperCase());
            rows.add(String.format(getString(R.string.wine_style_rank_with_placement), ranking.getCurrent_rank(),
                    ActivityNavigator.formatPlacement(this, ranking.getCurrent_rank())), where, null);
            // The previous-rank row is only added when a nonzero previous rank exists.
            if (ranking.getPrevious_rank() != null && ranking.getPrevious_rank() != 0) {
                rows.add(getString(R.string.style_rank_previous, ranking.getPrevious_rank(), ActivityNavigator.formatPlacement(this, ranking.getPrevious_rank())), null, null);
            }
        }
        // ratingCount picks the plural form and is also the formatted number; for example, 1
        // selects the locale's "one" form.
        rows.add(getResources().getQuantityString(R.plurals.style_rank_ratings, ratingCount, ratingCount), null, null);
        // A full refresh is needed because every row was cleared and added again.
        rows.notifyDataSetChanged();
    }

    @Override
    public void onFacebookUserData(JSONObject object, boolean logout) {
    }
}
