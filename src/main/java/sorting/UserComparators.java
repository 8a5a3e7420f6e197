package sorting;

import com.soltator.databasemanager.vivinomodels.User;

import java.util.Comparator;

/**
 * Orders of user lists.
 */
public final class UserComparators {

    /** By alias, ignoring case; users without an alias last. */
    public static final Comparator<User> USER_ORDER = new Comparator<User>() {
        @Override
        public int compare(User first, User second) {
            String a = first.getAlias();
            String b = second.getAlias();
            if (a == null || b == null) {
                return a == null ? (b == null ? 0 : 1) : -1;
            }
            return a.compareToIgnoreCase(b);
        }
    };

    private UserComparators() {
    }
}
