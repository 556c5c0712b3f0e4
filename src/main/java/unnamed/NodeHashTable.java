package unnamed;

/**
 * A table of nodes by their long key, in a fixed number of buckets.
 */
public class NodeHashTable {
    final SceneNode[] buckets;

    /**
     * size must be a power of two, since a bucket is picked by masking the key with size - 1.
     */
    public NodeHashTable(int size) {
        buckets = new SceneNode[size];
        for (int i = 0; i < size; i++) {
            // Each bucket starts as an empty circular list whose sentinel links to itself.
            SceneNode sentinel = buckets[i] = new SceneNode();
            sentinel.next = sentinel;
            sentinel.previous = sentinel;
        }
    }

    /** Files the node under {@code key}, taking it out of any table or list it is in first. */
    public void put(SceneNode node, long key) {
        node.remove();
        node.key = key;
        // With size 16, key 35 lands in bucket 35 & 15 = 3; negative keys mask into range too.
        node.linkBefore(buckets[(int) (key & (buckets.length - 1))]);
    }

    /** The node filed under {@code key}; null when there is none. */
    public SceneNode get(long key) {
        SceneNode sentinel = buckets[(int) (key & (buckets.length - 1))];
        for (SceneNode node = sentinel.next; node != sentinel; node = node.next) {
            // Keys may repeat; get returns the one filed earliest, since put adds at the bucket's
            // end.
            if (node.key == key) {
                return node;
            }
        }
        return null;
    }

    /** Takes any one node out of the table and returns it; null when the table is empty. */
    public SceneNode removeFirst() {
        // Returns the oldest node of the lowest-numbered non-empty bucket.
        for (SceneNode sentinel : buckets) {
            SceneNode node = sentinel.next;
            if (node != sentinel) {
                node.remove();
                return node;
            }
        }
        return null;
    }
}
