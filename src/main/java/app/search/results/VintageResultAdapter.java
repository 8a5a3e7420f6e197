package app.search.results;

import app.search.rows.VintageRow;

/**
 * The vintage rows of a search result list and who is told when one is chosen.
 */
public final class VintageResultAdapter {

    private VintageResultAdapter() {
    }

    public interface VintageListener {
        /** refresh asks the server for fresh details before the vintage opens. */
        void onVintageSelected(VintageRow.Holder item, Long vintageId, boolean refresh);
    }
}
