package unnamed;

/**
 * A deque of {@link Definition} nodes over their second pair of links.
 */
public class RequestList {
    private final Definition sentinel = new Definition();

    public RequestList() {
        sentinel.nextDual = sentinel;
        sentinel.previousDual = sentinel;
    }

    public void addLast(Definition node) {
        insertBefore(node, sentinel);
    }

    public void addFirst(Definition node) {
        insertBefore(node, sentinel.nextDual);
    }

    private void insertBefore(Definition node, Definition at) {
        node.unlinkDual();
        if (at == node) {
            at = sentinel.nextDual;
        }
        node.previousDual = at.previousDual;
        node.nextDual = at;
        node.previousDual.nextDual = node;
        at.previousDual = node;
    }

    /** The first node, left in place; null when empty. */
    public Definition peekFirst() {
        Definition first = sentinel.nextDual;
        return first == sentinel ? null : first;
    }
}
