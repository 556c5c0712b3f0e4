package unnamed;

/**
 * A disk job of PrefetchWorker: type 0 writes data, type 1 reads it; key is the id in the store.
 */
public class QueuedRequest extends SceneNode {
    /**
     * Only 0 (write) and 1 (read) are defined; the id is SceneNode's key.
     */
    public int type;
    public byte[] data;
    public DiskStore store;
    public CacheArchive owner;
}
