package app.market;

import models.ListItemModel;

/**
 * Screens that open a region's detail page from a list of regions.
 */
public final class RegionSelectionHost {

    private RegionSelectionHost() {
    }

    public interface RegionSelectionListener {
        void openDetail(ListItemModel row, long id);
    }
}
