package com.soltator.views;

import android.os.Bundle;

/**
 * Paging keyed by the id of the last entity fetched (0 for the first page), in pages of 50.
 */
public class IdPagingScrollHelper extends PagingScrollHelper {

    public long lastId;

    public IdPagingScrollHelper(Callbacks callbacks, Bundle savedInstanceState) {
        super(callbacks, savedInstanceState);
        setPageSize(50);
        if (savedInstanceState != null) {
            lastId = savedInstanceState.getLong("paging_last_id");
        }
    }

    @Override
    public void reset() {
        super.reset();
        lastId = 0;
    }

    /** Called with the number of entities a page brought and the id of its last one. */
    public void setAdded(int added, long lastId) {
        setAdded(added);
        if (added > 0) {
            this.lastId = lastId;
        }
    }

    @Override
    public long nextPage() {
        return lastId;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("paging_last_id", lastId);
    }
}
