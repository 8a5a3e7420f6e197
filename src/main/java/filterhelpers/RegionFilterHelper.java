package filterhelpers;

import androidx.fragment.app.FragmentActivity;

import filters.FilterGroupBase;
import soltator.web.app.R;

/**
 * The empty state: no users were found.
 */
public class RegionFilterHelper extends MessageFilterHelper {

    /** Told when the list's region (its set of users) changed. */
    public interface RegionFilterListener {
        void onRegionChanged();
    }

    /** The screen hosting the list; it titles the list with the picked network. */
    public interface Listener {
        String getNetworkTitle();
    }

    public RegionFilterListener listener;

    public RegionFilterHelper(FilterGroupBase group, FragmentActivity activity, boolean active) {
        super(group, activity, active);
    }

    @Override
    public CharSequence getMessage() {
        return activity.getString(R.string.no_users_found);
    }
}
