package winelist;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.search.SearchResultsAdapter;

import java.util.List;

/**
 * The wine rows of a search result list in the basic view.
 */
public class WineScreenFragment extends CollapsedWineAdapter {
    public static final int SCREEN_REQUEST = 27;
    /** Whether the rows are the results of a merchant search. */
    public boolean searchMerchants;
    public String referrer;

    public WineScreenFragment(SearchResultsAdapter host, AppCompatActivity activity, List<WineListItem> items, String query,
            boolean compact) {
        super(host, activity, items, query, compact);
    }
}
