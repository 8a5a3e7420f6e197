/*
 * Handles a selected vintage in two steps. On a selection made while isRefreshing is false, it
 * sets the flag and stores the query text in the search history. It then opens the vintage
 * directly when the local database has it with an image id. Otherwise it shows the host's content
 * view and fetches details from the API, leaving VintageDetailsCallback to finish with the same
 * row holder. A picked suggestion only sets the host's subtitle.
 */
package app.ui.listeners;

import pj.DaoSession;
import app.search.results.VintageResultAdapter;
import app.search.rows.VintageRow;
import app.search.suggestions.SuggestionAdapter;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineSearchHistory;
import com.soltator.fragments.SearchAllSoltatorFragment;
import com.soltator.fragments.VintageDetailsCallback;
import com.soltator.retrofit.ApiClient;
import com.soltator.retrofit.TopListInclude;
import com.soltator.views.AnimationUtils;

/**
 * Handles a selected search result and suggestion subtitles.
 */
public final class SearchResultCallbacks implements VintageResultAdapter.VintageListener, SuggestionAdapter.SuggestionListener {
    public final SearchAllSoltatorFragment fragment;

    /**
     * The int argument is not stored or used.
     */
    public SearchResultCallbacks(SearchAllSoltatorFragment fragment, int unused) {
        this.fragment = fragment;
    }

    @Override
    public void onVintageSelected(VintageRow.Holder item, Long vintageId, boolean refresh) {
        // The history insert happens only while the flag is false; nothing in this method sets it
        // back to false.
        if (!fragment.isRefreshing) {
            fragment.isRefreshing = true;
            WineSearchHistory wineSearchHistory = new WineSearchHistory();
            wineSearchHistory.setText(fragment.queryText);
            // insertOrReplace replaces a row with the same key instead of failing on it.
            DaoSession.getWineSearchHistoryDao().insertOrReplace(wineSearchHistory);
        }

        Vintage vintage = DaoSession.getVintageDao().load(vintageId);
        // A vintage missing from the local database, or one with no image id, takes the network
        // path.
        if (vintage != null && vintage.getImage_id() != null) {
            item.openVintage(false);
        } else {
            // The refresh flag picks the request variant with an extra trailing true argument.
            // Both variants send the stored "pref_key_state" preference, or null when it is unset.
            AnimationUtils.showView(fragment.host.getContentView());
            (refresh
                    ? ApiClient.getInstance().getService().getVintageDetails(String.valueOf(vintageId), true, TopListInclude.reference, true, null, null, CoreApplication.instance.getPreferences().getString("pref_key_state", null), true)
                    : ApiClient.getInstance().getService().getVintageDetails(String.valueOf(vintageId), true, TopListInclude.reference, true, null, null, CoreApplication.instance.getPreferences().getString("pref_key_state", null)))
                    .enqueue(new VintageDetailsCallback(fragment, item));
        }
    }

    @Override
    public void onSuggestionSelected(String suggestion, String vintageId) {
        fragment.host.setSubtitle(suggestion, vintageId);
    }
}
