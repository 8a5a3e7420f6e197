/*
 * Keeps a size-bounded, time-limited cache in two maps kept in step: map holds values in write
 * order and writtenAt holds each key's write time. Both methods are synchronized on the cache.
 */
package cache;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A small in-memory cache: at most maxSize entries (the oldest written go first), each kept for
 * expiryMillis after it was written.
 */
public class DealCache<K, V> {
    public final LinkedHashMap<K, V> map;
    public final LinkedHashMap<K, Long> writtenAt = new LinkedHashMap<>();
    public final int maxSize;
    public final long expiryMillis;

    public DealCache(int initialCapacity, int maxSize, long expiryMillis) {
        this.map = new LinkedHashMap<>(initialCapacity);
        this.maxSize = maxSize;
        this.expiryMillis = expiryMillis;
    }

    public synchronized V get(K key) {
        Long time = writtenAt.get(key);
        // Expired entries are dropped only when read, so an entry older than expiryMillis returns
        // null.
        if (time != null && System.currentTimeMillis() - time > expiryMillis) {
            map.remove(key);
            writtenAt.remove(key);
        }
        return map.get(key);
    }

    public synchronized void put(K key, V value) {
        // Removing first moves a rewritten key to the newest end, so eviction reaches it last.
        map.remove(key);
        map.put(key, value);
        writtenAt.put(key, System.currentTimeMillis());
        Iterator<Map.Entry<K, V>> oldest = map.entrySet().iterator();
        while (map.size() > maxSize && oldest.hasNext()) {
            writtenAt.remove(oldest.next().getKey());
            oldest.remove();
        }
    }
}
