/*
 * One option a user can pick, with a display name, a count, an optional icon and a mutable
 * selected flag. The three public constructors all funnel into the private one, so an item gets
 * either an icon resource id or a Drawable from them, never both.
 */
package app.tasks;

import android.graphics.drawable.Drawable;

/**
 * One option of a sort and filter section. value is the id returned in the selection.
 */
public class FilterItem {
    public final String value;
    public final int count;
    public final int iconResId;
    public final Drawable icon;
    public boolean selected;
    public final String name;

    public FilterItem(long id, int count, int iconResId, boolean selected, String name) {
        // A numeric id is stored as its decimal text, so id 42 becomes value "42" and equals the
        // value of an item built with the string "42".
        this(String.valueOf(id), count, iconResId, null, selected, name);
    }

    public FilterItem(String id, int count, int iconResId, boolean selected, String name) {
        this(id, count, iconResId, null, selected, name);
    }

    public FilterItem(String id, int count, Drawable icon, boolean selected, String name) {
        // Resource id 0 marks that the icon comes from the Drawable instead.
        this(id, count, 0, icon, selected, name);
    }

    private FilterItem(String value, int count, int iconResId, Drawable icon, boolean selected, String name) {
        this.value = value;
        this.count = count;
        this.iconResId = iconResId;
        this.icon = icon;
        this.selected = selected;
        this.name = name;
    }
}
