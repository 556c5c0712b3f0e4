package unnamed;

/**
 * A deque of nodes: new nodes enter at the head, a walk ({@link #peek}, then {@link #next}) starts at
 * the oldest and moves toward newer ones, and {@link #poll} takes the oldest.
 */
public class LinkedQueue {
    /**
     * The sentinel links to itself when the queue is empty. Its next is the newest node and its
     * previous the oldest.
     */
    private final SceneNode sentinel = new SceneNode();
    private SceneNode cursor;

    public LinkedQueue() {
        sentinel.next = sentinel;
        sentinel.previous = sentinel;
    }

    /** Puts the node at the head, taking it out of any list it is in first. */
    public void addFirst(SceneNode node) {
        // Skipped for the node already at the head, so adding the head again changes nothing.
        if (node != sentinel.next) {
            node.linkBefore(sentinel.next);
        }
    }

    public void insertHead(SceneNode node) {
        addFirst(node);
    }

    /** Starts a walk at the oldest node; null when empty. */
    public SceneNode peek() {
        // There is one shared cursor, so starting a walk ends any walk in progress.
        cursor = sentinel.previous;
        return next();
    }

    public SceneNode first() {
        return peek();
    }

    /** The next newer node of the walk; null at its end. */
    public SceneNode next() {
        SceneNode node = cursor;
        if (node == sentinel) {
            return null;
        }
        // previous leads toward newer nodes and ends back at the sentinel.
        cursor = node.previous;
        return node;
    }

    /** Removes and returns the oldest node; null when empty. */
    public SceneNode poll() {
        SceneNode node = sentinel.previous;
        if (node == sentinel) {
            return null;
        }
        // Unlinked, so it can be added to another list.
        node.remove();
        return node;
    }

    public SceneNode popTail() {
        return poll();
    }

    public void clear() {
        // Polls until empty, so every node is unlinked rather than just the sentinel being reset.
        while (poll() != null) {
        }
    }
}
