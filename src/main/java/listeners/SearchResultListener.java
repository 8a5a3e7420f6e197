package listeners;

import org.json.JSONObject;

/**
 * Host of a wine list that reacts to its loaded results.
 */
public interface SearchResultListener {

    void onResponse(JSONObject json, boolean isNullQuery);

    void updateSortAndFilterVisibility();

    void onListEmpty();
}
