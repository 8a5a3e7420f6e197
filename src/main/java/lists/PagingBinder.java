package lists;

import java.util.concurrent.atomic.AtomicBoolean;

/** A list loaded page by page; firstLoad stays true until the first page is asked for. */
public abstract class PagingBinder {
    public final AtomicBoolean firstLoad = new AtomicBoolean(true);

    public abstract void loadPage(int page);
}
