/*
 * Exercises a capacity-bounded cache through put, get, remove and clear, storing string values
 * under int keys and reading them back by key.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class ObjectCacheTest {

    @Test
    void keepsTheMostRecentlyUsedWithinItsCapacity() {
        ObjectCache cache = new ObjectCache(2);
        cache.put("a", 1);
        cache.put("b", 2);
        assertEquals("a", cache.get(1));
        cache.put("c", 3);
        // Reading key 1 made key 2 the least recently used, so adding key 3 at capacity 2 evicts
        // it.
        assertNull(cache.get(2));
        assertEquals("a", cache.get(1));
        assertEquals("c", cache.get(3));
    }

    @Test
    void removeAndClearDropEntries() {
        ObjectCache cache = new ObjectCache(4);
        cache.put("a", 1);
        cache.put("b", 2);
        cache.remove(1);
        assertNull(cache.get(1));
        assertEquals("b", cache.get(2));
        cache.clear();
        assertNull(cache.get(2));
    }
}
