package app.support;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The state of a list loaded page by page: whether more pages may follow, and whether a page is
 * loading now (only one caller at a time gets to load the next page).
 */
public class PagingState {

    public final AtomicBoolean hasMore = new AtomicBoolean(true);
    private final AtomicBoolean loading = new AtomicBoolean(false);

    /** True (and loading from now on) when no page is loading; false when one already is. */
    public boolean tryAdvance() {
        return loading.compareAndSet(false, true);
    }

    public void stopLoading() {
        loading.set(false);
    }

    /** Back to the start: more pages may follow and nothing is loading. */
    public void reset() {
        hasMore.set(true);
        loading.set(false);
    }
}
