package grouping;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * A map from a key to the collection of values put under it; subclasses choose the collection.
 */
public abstract class GroupMap<K, V> {
    public final Map<K, Collection<V>> map;

    @SuppressWarnings("unchecked")
    protected GroupMap(Map<K, ? extends Collection<V>> map) {
        this.map = (Map<K, Collection<V>>) map;
    }

    /**
     * Creates the empty collection for a key seen for the first time.
     */
    public abstract Collection<V> createCollection();

    public boolean put(K key, V value) {
        Collection<V> values = map.get(key);
        if (values == null) {
            values = createCollection();
            map.put(key, values);
        }
        return values.add(value);
    }

    public Set<K> keySet() {
        return map.keySet();
    }
}
