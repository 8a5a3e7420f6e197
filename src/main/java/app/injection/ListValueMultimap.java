/*
 * Grouping map kept in the LinkedHashMap's key insertion order, whose createCollection hands out
 * fresh ArrayLists that keep value order and duplicates.
 */
package app.injection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import grouping.GroupMap;

public class ListValueMultimap<K, V> extends GroupMap<K, V> {
    public ListValueMultimap(LinkedHashMap<K, List<V>> linkedHashMap) {
        super(linkedHashMap);
    }

    @Override
    public Collection createCollection() {
        return new ArrayList<>();
    }
}
