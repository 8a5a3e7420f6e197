/*
 * Builds one row per vintage, in input order. An empty list gives an empty list, and a null list
 * throws NullPointerException.
 */
package mappers;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;
import java.util.List;

import winelist.WineListItem;

/** Stored vintages as wine list rows, without prices. */
public final class WineListItemMapper {
    public static List<WineListItem> fromVintages(List<Vintage> vintages) {
        List<WineListItem> items = new ArrayList<>();
        for (Vintage vintage : vintages) {
            items.add(new WineListItem(vintage, null));
        }
        return items;
    }
}
