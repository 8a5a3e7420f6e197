package paging;

import java.util.ArrayList;
import java.util.List;

/** A list row showing its first entries until expanded; the callback redraws the entries added. */
public class PagingItem {
    public final List<Object> entries = new ArrayList<>();
    public boolean expanded;
    public Callback callback;

    public int getSize() {
        return entries.size();
    }

    public interface Callback {
        void update(PagingItem item, int start, int count);
    }
}
