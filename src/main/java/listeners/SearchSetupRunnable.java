/*
 * Runs setup steps for the search screen, the step chosen by kind. Kind 0 gives the pager its
 * pages and connects the tabs. Any other kind attaches the query listener to the search bar and
 * fills in an initial query.
 */
package listeners;

import android.view.View;

import adapters.SearchPagerAdapter;

import com.soltator.activities.SearchWineActivity;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.fragments.SearchAllSoltatorFragment;
import com.soltator.fragments.SearchMyWineFragment;

import soltator.web.app.R;

/**
 * Sets up the search screen once its views exist: kind 0 builds the pages (one shop page when a
 * merchant is given), kind 1 connects the search bar and runs the "Initial_query" extra.
 */
public class SearchSetupRunnable implements Runnable {
    public final SearchWineActivity activity;
    public final int kind;

    public SearchSetupRunnable(SearchWineActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A finishing activity gets no setup, so no pages or listeners are attached to a screen
        // that is closing.
        if (activity.isFinishing()) {
            return;
        }
        if (kind == 0) {
            SearchPagerAdapter pagerAdapter = new SearchPagerAdapter(activity.getSupportFragmentManager());
            pagerAdapter.addPage(new SearchAllSoltatorFragment(), activity.getString(R.string.search_tab_all_wines));
            // With a merchant only the all wines page exists; without one there are three pages.
            if (activity.merchant == null) {
                pagerAdapter.addPage(new SearchMyWineFragment(), activity.getString(R.string.search_tab_my_wines));
                pagerAdapter.addPage(new FindFriendsFragment(), activity.getString(R.string.search_tab_people));
            }
            activity.pagerAdapter = pagerAdapter;
            activity.viewPager.setAdapter(pagerAdapter);
            activity.tabLayout.setupWithViewPager(activity.viewPager);
            // Tabs show only when there is more than one page. In the merchant case the count is
            // 1, so the tab bar is hidden.
            activity.tabLayout.setVisibility(pagerAdapter.getCount() > 1 ? View.VISIBLE : View.GONE);
        } else {
            activity.searchView.setOnQueryTextListener(activity.queryListener);
            String initialQuery = activity.getIntent().getStringExtra("Initial_query");
            // Without the extra the search bar is left as it is.
            if (initialQuery != null) {
                activity.searchView.setQuery(initialQuery);
            }
        }
    }
}
