/*
 * Handles two inputs for an explore results screen: text typed into the search filter and a choice
 * from the sort popup menu. Both read state from the CountryProfileFragment given at construction
 * and pass the work to its exploreHost, which must be an ExploreResultsActivity because both paths
 * cast it. A query stores the trimmed text on the activity and posts a results action. A sort
 * choice stores new sort data, logs it, updates the sort label and reloads the results.
 */
package app.market;

import android.text.TextUtils;
import android.view.MenuItem;

import analytics.Analytics;
import app.callbacks3.ExploreResultsAction;
import app.support.SearchFilter;
import app.tasks.ExploreHost;

import com.soltator.activities.ExploreResultsActivity;
import com.soltator.models.ExploreResultsSortData;

public final class ExploreSortListener implements SearchFilter.QueryListener, androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener {

    public final CountryProfileFragment adapter;

    public ExploreSortListener(CountryProfileFragment countryProfileFragment, int i) {

        this.adapter = countryProfileFragment;
    }

    @Override
    public void onQuery(String str) {

        CountryProfileFragment countryProfileFragment = adapter;
        ExploreHost exploreHost = countryProfileFragment.exploreHost;

        // Blank or whitespace-only input becomes null, so the activity never holds an empty query;
        // "  red  " is stored as "red".
        String trim = str.trim();
        ExploreResultsActivity exploreResultsActivity = (ExploreResultsActivity) exploreHost;
        exploreResultsActivity.searchQuery = (!TextUtils.isEmpty(trim) && trim.trim().length() > 0)
                ? trim.trim()
                : null;
        // Posted through runOnUiThread, so the action runs on the main thread after searchQuery
        // has been set.
        exploreResultsActivity.runOnUiThread(new ExploreResultsAction(exploreResultsActivity, 2));
        // Empties the fragment's trackedItems on every query, not only when the text changed.
        countryProfileFragment.trackedItems.clear();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {

        CountryProfileFragment countryProfileFragment = adapter;

        // The menu item id selects the sort data, and the analytics event and the label below both
        // read this new value, so it must be set first.
        countryProfileFragment.sortData = ExploreResultsSortData.getExploreResultsSortData(menuItem.getItemId());

        Analytics.getInstance()
                .trackEvent(Analytics.AnalyticsEvent.EXPLORE_SEARCH_RESULTS_BUTTON_SORT,
                        "Action",
                        "Select",
                        "Order by",
                        countryProfileFragment.sortData.orderBy,
                        "Order",
                        countryProfileFragment.sortData.order);

        countryProfileFragment.binding.sortText.setText(countryProfileFragment.sortData.getSortByText());

        ((ExploreResultsActivity) countryProfileFragment.exploreHost).reloadResults(false);

        // Returning true tells the popup menu that the click was handled.
        return true;
    }
}
