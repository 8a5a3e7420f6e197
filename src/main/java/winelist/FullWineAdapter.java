package winelist;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.search.SearchResultsAdapter;

import java.util.List;

/**
 * The wine rows of a search result list in the full view (with price and details).
 */
public class FullWineAdapter extends CollapsedWineAdapter {
    public FullWineAdapter(SearchResultsAdapter host, AppCompatActivity activity, List<WineListItem> items, String query,
            boolean compact) {
        super(host, activity, items, query, compact);
    }
}
