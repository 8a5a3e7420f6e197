package app.wines;

import androidx.fragment.app.FragmentActivity;

/**
 * A list of wines offered by one merchant (the source); a tapped row picks a bottle count.
 */
public class WineListAdapter {
    public final FragmentActivity activity;
    public final Long source;

    public WineListAdapter(FragmentActivity activity, Long source) {
        this.activity = activity;
        this.source = source;
    }
}
