package sections;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The "show all" control of a list's sections. After the list was reloaded (needsReset), the
 * first section expanded brings the list back to the top.
 */
public class SectionToggler {
    public final AtomicBoolean needsReset = new AtomicBoolean();
    public final RecyclerView list;

    public SectionToggler(RecyclerView list) {
        this.list = list;
    }

    public void reset(int position) {
        list.scrollToPosition(position);
    }
}
