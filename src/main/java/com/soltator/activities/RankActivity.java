/*
 * Inflates the view binding and resolves the profile user (extra "arg_user_id", the current user
 * by default) as well as the signed-in user. It attaches SectionAdapter to the list, obtains
 * RankViewModel and observes six LiveData values, three states and three rank lists, each with a
 * RankObserver told apart by an index from 0 to 5. It then starts loading the top users and the
 * friends rankings. SectionAdapter flattens its titled sections into one scrolling list.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;
import androidx.lifecycle.ViewModelProvider;
import app.callbacks3.RankObserver;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.jsonModels.Rank;
import com.soltator.viewModels.RankViewModel;
import com.soltator.views.databinding.ActivityRankBinding;
import session.UserSession;
import soltator.web.app.R;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's own rank, then the top users of the country and the user's friends, each list
 * growing page by page.
 */
public class RankActivity extends BaseActivity {
    public final String logTag = RankActivity.class.getSimpleName();
    public ActivityRankBinding binding;
    public RankViewModel viewModel;
    public final SectionAdapter sectionAdapter = new SectionAdapter();
    public final List<Rank> topUsersRanks = new ArrayList<>();
    public final List<Rank> friendsRanks = new ArrayList<>();
    public final Rank topUsersLoadMoreItem = new Rank();
    public final Rank friendsLoadMoreItem = new Rank();
    public String topUsersDescription;
    public String friendsDescription;
    public User user;
    public long profileUserId;
    public long currentUserId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRankBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        currentUserId = CoreApplication.getCurrentUserId();
        profileUserId = getIntent().getLongExtra("arg_user_id", currentUserId);
        user = UserSession.getCurrentUser();
        binding.listView.setAdapter(sectionAdapter);
        // The provider scoped to this activity returns the same view model across configuration
        // changes; observers bound to this lifecycle get updates only while the screen is started
        // and are removed when it is destroyed.
        viewModel = new ViewModelProvider(this).get(RankViewModel.class);
        viewModel.topUsersState.observe(this, new RankObserver(this, 0));
        viewModel.friendsState.observe(this, new RankObserver(this, 1));
        viewModel.rankingsState.observe(this, new RankObserver(this, 2));
        viewModel.topUsersRanks.observe(this, new RankObserver(this, 3));
        viewModel.friendsRanks.observe(this, new RankObserver(this, 4));
        viewModel.rankings.observe(this, new RankObserver(this, 5));
        viewModel.loadTopUsers();
        viewModel.loadFriendsRankings();
    }

    public void showLoadError() {
        Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
    }

    /**
     * A list of titled sections; each section is an ArrayAdapter whose rows follow its title row.
     */
    public static class SectionAdapter extends BaseAdapter {
        /**
         * LinkedHashMap keeps insertion order, so sections appear in the order they were added;
         * adding an existing title replaces its adapter but keeps its place.
         */
        public final Map<String, ArrayAdapter> sections = new LinkedHashMap<>();

        public ArrayAdapter getSection(String title) {
            return sections.get(title);
        }

        public void addSection(String title, ArrayAdapter adapter) {
            sections.put(title, adapter);
        }

        @Override
        public int getCount() {
            // Each section counts its rows plus one title row: sections A with 2 rows and B with 3
            // rows give 3 + 4 = 7.
            int count = 0;
            for (ArrayAdapter adapter : sections.values()) {
                count += adapter.getCount() + 1;
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            // Walks the sections, subtracting each one's size: with A(2) and B(3), position 4
            // passes A (size 3) and becomes 1, which is B's row 0; position 0 is A's title;
            // position 7 or more returns null.
            for (Map.Entry<String, ArrayAdapter> section : sections.entrySet()) {
                if (position == 0) {
                    return section.getKey();
                }
                int size = section.getValue().getCount() + 1;
                if (position < size) {
                    return section.getValue().getItem(position - 1);
                }
                position -= size;
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Ids are the positions themselves, so they change whenever rows are added above.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Titles are the String keys and take type 0; every other item takes type 1, matching
            // the two types declared above.
            return getItem(position) instanceof String ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            for (Map.Entry<String, ArrayAdapter> section : sections.entrySet()) {
                if (position == 0) {
                    // Reuses the recycled view when it is a TextView; otherwise a new one is made.
                    TextView title = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                    title.setText(section.getKey());
                    return title;
                }
                int size = section.getValue().getCount() + 1;
                if (position < size) {
                    // The row is delegated with its index inside the section, and the recycled
                    // view is passed on so the section's adapter can reuse it.
                    return section.getValue().getView(position - 1, convertView, parent);
                }
                position -= size;
            }
            // A position past every section returns the recycled view unchanged, which may be
            // null.
            return convertView;
        }
    }
}
