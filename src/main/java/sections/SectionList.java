package sections;

import com.soltator.databasemanager.vivinomodels.Adventure;

/**
 * The list of an article's sections; its adapter tells the listener which section was picked.
 */
public final class SectionList {
    public static final class Adapter {
        public interface Listener {
            void onSectionSelected(Adventure.ItemType itemType);
        }
    }
}
