/*
 * Lists every locally stored wine style with the signed-in user's rating summary for it. onCreate
 * shows an empty list at once. A background thread then counts the user's local reviews, asks the
 * server for the user's style ratings with that count, and stores a successful answer through
 * UserStyleRepository. Whether or not that worked, the thread hands over to showStyles on the UI
 * thread, which reloads the styles by name; each row looks up the user's record for its style when
 * bound.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;

import java.util.ArrayList;
import java.util.List;

import app.injection.ActivityComponentBase;
import app.taltavo.UserTasteQueries;
import pj.DaoSession;
import retrofit2.Response;
import soltator.web.app.R;
import support.UserStyleRepository;

/**
 * Screen of all wine styles, each with the signed-in user's ratings of it; its services are
 * injected by the application component. The user's style ratings are fetched first.
 */
public class AllWinesStylesActivity extends BaseActivity {
    public final List<WineStyle> styles = new ArrayList<>();
    public RecyclerView list;
    private boolean screenInjected;

    @Override
    public void inject() {
        // Guards against running the activity component's injection twice when inject is called
        // again for the same screen.
        if (!screenInjected) {
            screenInjected = true;
            ((ActivityComponentBase) generatedComponent()).injectAllWinesStylesActivity(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.wine_styles);
        list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new StylesAdapter());
        setContentView(list);
        // Read on the UI thread before the thread starts, so the review count, the request and the
        // save all use the same user.
        long userId = CoreApplication.getCurrentUserId();
        new Thread(() -> {
            try {
                long reviewCount = DaoSession.getReviewDao().queryBuilder().where(ReviewDao.Properties.UserId.eq(userId)).count();
                // The blocking execute runs off the main thread here; screenRestInterface must
                // already have been injected by then.
                Response<List<UserWineStyleBackend>> response = screenRestInterface.getUserStyles(userId, reviewCount).execute();
                if (response.isSuccessful() && response.body() != null) {
                    UserStyleRepository.saveStyles(userId, response.body());
                }
            } catch (Exception e) {
                // A failed count, request or save is only logged, and the screen goes on to show
                // what is stored locally.
                Log.e("AllWinesStylesActivity", "styles not fetched", e);
            }
            // Reached after both success and a caught failure, so the list is loaded once the
            // fetch ends either way.
            runOnUiThread(this::showStyles);
        }).start();
    }

    public void showStyles() {
        styles.clear();
        styles.addAll(DaoSession.getWineStyleDao().queryBuilder().orderAsc(WineStyleDao.Properties.Name).list());
        list.getAdapter().notifyDataSetChanged();
    }

    public class StylesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            WineStyle style = styles.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(style.getName());
            models.ListItemModel rated = UserTasteQueries.findUserWineStyle(CoreApplication.getCurrentUserId(), style.getId());
            // A style with no record for the user counts as zero ratings; rated is read below only
            // when count > 0, which means it is non-null.
            int count = rated == null ? 0 : rated.ratingsCount;
            // count is passed twice: once to pick the plural form and once as the format argument.
            String ratings = getResources().getQuantityString(R.plurals.x_ratings, count, count);
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(count > 0
                    ? com.soltator.views.TextUtils.getRatingString(rated.averageRating) + " · " + ratings : ratings);
        }

        @Override
        public int getItemCount() {
            return styles.size();
        }
    }
}
