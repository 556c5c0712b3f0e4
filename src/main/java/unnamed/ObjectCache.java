package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds at most {@code capacity} values by key, dropping the least recently used one to make room.
 */
public class ObjectCache {
    private final LinkedHashMap<Long, Object> entries;

    public ObjectCache(int capacity) {
        // Access order (true) makes get count as a use, so the eldest entry is the least recently
        // used.
        this.entries = new LinkedHashMap<Long, Object>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<Long, Object> eldest) {
                // Checked after each put, so size never stays above capacity; capacity 0 keeps
                // nothing.
                return size() > capacity;
            }
        };
    }

    public Object get(long key) {
        return entries.get(key);
    }

    public void put(Object value, long key) {
        entries.put(key, value);
    }

    public void remove(long key) {
        entries.remove(key);
    }

    public void clear() {
        entries.clear();
    }
}
