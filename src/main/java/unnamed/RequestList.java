package unnamed;

/**
 * A deque of {@link DualNode} nodes over their second pair of links.
 */
public class RequestList {
    private final DualNode sentinel = new DualNode();

    public RequestList() {
        sentinel.nextDual = sentinel;
        sentinel.previousDual = sentinel;
    }

    /**
     * A node already in a list is unlinked first, so no node sits in two places.
     */
    public void addLast(DualNode node) {
        insertBefore(node, sentinel);
    }

    public void addFirst(DualNode node) {
        insertBefore(node, sentinel.nextDual);
    }

    private void insertBefore(DualNode node, DualNode at) {
        node.unlinkDual();
        // addFirst on the node already first: once it is unlinked, the next node takes its place,
        // so it goes back in front.
        if (at == node) {
            at = sentinel.nextDual;
        }
        node.previousDual = at.previousDual;
        node.nextDual = at;
        node.previousDual.nextDual = node;
        at.previousDual = node;
    }

    /** The first node, left in place; null when empty. */
    public DualNode peekFirst() {
        DualNode first = sentinel.nextDual;
        return first == sentinel ? null : first;
    }
}
