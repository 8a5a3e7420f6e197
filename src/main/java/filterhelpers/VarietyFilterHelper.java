package filterhelpers;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import filters.FilterGroupBase;
import soltator.web.app.R;

/**
 * Shown when the search text matches none of the picked network's friends.
 */
public class VarietyFilterHelper extends MessageFilterHelper {

    /** Answers the search text the list is filtered by. */
    public interface VarietyFilterListener {
        String getSearchQuery();
    }

    /** The screen hosting the list: its search text, and clearing it. */
    public interface Listener extends VarietyFilterListener {
        void onSearchCleared();
    }

    public VarietyFilterListener listener;

    public VarietyFilterHelper(FilterGroupBase group, FragmentActivity activity, boolean active) {
        super(group, activity, active);
    }

    @Override
    public CharSequence getMessage() {
        String query = listener != null ? listener.getSearchQuery() : null;
        return TextUtils.isEmpty(query) ? activity.getString(R.string.no_users_found)
                : activity.getString(R.string.no_friends_match_x, query);
    }
}
