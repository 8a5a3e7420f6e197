/*
 * Routes a click by the action code fixed at construction. Code 0 reruns the fragment's
 * query-change handling with its current query text. Code 1 opens SearchWineActivity seeded with
 * the fragment's last query. Any other value clears the host's search view and brings the wine
 * list back in place of the no-result view.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.lapism.searchview.SearchView;
import com.soltator.activities.SearchWineActivity;
import com.soltator.fragments.SearchAllSoltatorFragment;

public final class SearchClickListener implements View.OnClickListener{

        public final int action;
        public final SearchAllSoltatorFragment fragment;

        public SearchClickListener(SearchAllSoltatorFragment fragment, int action) {
            this.action = action;
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            switch (action) {
                case 0:
                    fragment.onQueryTextChange(fragment.queryTextValue);
                    break;
                case 1:
                    Intent intent = new Intent(fragment.getActivity(), SearchWineActivity.class);
                    // Records the launch origin under "from" as SearchWineActivity's own class
                    // name.
                    intent.putExtra("from", SearchWineActivity.class.getName());
                    intent.putExtra("Initial_query",fragment.lastQuery);
                    fragment.startActivity(intent);
                    break;
                default:
                    SearchView searchView = fragment.host.getSearchView();
                    // Clearing the text comes before swapping the views, so the list is shown with
                    // an empty query.
                    searchView.setText("");

                    // Each view is null-checked, and a missing one is simply skipped.
                    if (fragment.noResultWrapper != null) {
                        fragment.noResultWrapper.setVisibility(View.GONE);
                    }

                    if (fragment.wineList  != null) {
                        fragment.wineList.setVisibility(View.VISIBLE);
                    }
                    searchView.a();
                    break;
            }
        }
    }
