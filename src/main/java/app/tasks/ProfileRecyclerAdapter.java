package app.tasks;

import filterhelpers.FilterHelper;
import filters.FilterGroupBase;

import java.util.List;

/**
 * The profile's list: header, adventures, wines, bands and statistics sections, one after another
 * in the order they are added to items.
 */
public class ProfileRecyclerAdapter extends FilterGroupBase {
    public final List<FilterHelper> items = helpers;
}
