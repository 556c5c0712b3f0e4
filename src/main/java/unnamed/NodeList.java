package unnamed;

/**
 * A list of nodes from the oldest (first) to the newest (last), walked with {@link #first} and
 * {@link #next}; the walk survives the removal of the node it last returned.
 */
public class NodeList {
    private final SceneNode sentinel = new SceneNode();
    private SceneNode cursor;

    public NodeList() {
        sentinel.next = sentinel;
        sentinel.previous = sentinel;
    }

    public void addLast(SceneNode node) {
        node.linkBefore(sentinel);
    }

    /** Links {@code node} in just after {@code after}. */
    public static void insertAfter(SceneNode node, SceneNode after) {
        // Skipped when node already follows after, because linking a node before itself would
        // break its links.
        if (node != after.next) {
            node.linkBefore(after.next);
        }
    }

    public SceneNode first() {
        cursor = sentinel.next;
        return next();
    }

    public SceneNode next() {
        SceneNode node = cursor;
        if (node == sentinel) {
            return null;
        }
        // Advancing before returning is what lets the caller remove the returned node mid-walk.
        cursor = node.next;
        return node;
    }

    public boolean isEmpty() {
        return sentinel.next == sentinel;
    }
}
