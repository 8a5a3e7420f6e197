/*
 * Click handler that switches how search results are shown. It passes the matching switcher view
 * and adapter view type to the activity's selectPresentation.
 */
package app.callbacks3;

import android.view.View;

import com.soltator.activities.SearchWineActivity;
import com.soltator.search.SearchResultsAdapter;

public final class SearchFilterClickListener implements View.OnClickListener {

  public final int type;
  public final SearchWineActivity activity;

  @Override
  public final void onClick(View v) {
    // Type 0 selects BASIC and type 1 selects COLLAPSED. Any other value falls through to FULL, so
    // an unexpected type still selects a presentation.
    switch (this.type) {
      case 0:
        SearchWineActivity activity = this.activity;
        activity.selectPresentation(activity.basicSwitcher, SearchResultsAdapter.ViewType.BASIC);
        return;

      case 1:
        SearchWineActivity activity1 = this.activity;
        activity1.selectPresentation(activity1.collapsedSwitcher,
          SearchResultsAdapter.ViewType.COLLAPSED);
        return;

      default:
        SearchWineActivity activity2 = this.activity;
        activity2.selectPresentation(activity2.fullSwitcher, SearchResultsAdapter.ViewType.FULL);
        return;
    }
  }

  public SearchFilterClickListener(SearchWineActivity activity, int id) {
    this.type = id;
    this.activity = activity;
  }
}
