/*
 * Pairs a fixed size value with an ObjectCache capped at maximumSize; evict drops one archive id's
 * entry from that cache.
 */
package unnamed;

public class ArchiveHolder {

    private final int size;
    private final ObjectCache cache;

    public ArchiveHolder(int maximumSize, int size) {
        this.cache = new ObjectCache(maximumSize);
        this.size = size;
    }

    public int getSize() {
        return size;
    }

    public void evict(int archiveId) {
        cache.remove(archiveId);
    }

    public ObjectCache getCache() {
        return cache;
    }

}
