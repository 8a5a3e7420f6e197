package app.support;

import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;

import filters.FilterTabItem;

/**
 * Events of the explore filters, posted on the EventBus.
 */
public final class ExplorerEvents {

    private ExplorerEvents() {
    }

    /** The filter of one tab changed the shared search. */
    public static class FilterChanged {
        public final FilterTabItem tabItem;
        public final WineExplorerSearch search;

        public FilterChanged(FilterTabItem tabItem, WineExplorerSearch search) {
            this.tabItem = tabItem;
            this.search = search;
        }
    }
}
