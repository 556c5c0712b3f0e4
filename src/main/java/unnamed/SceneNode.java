package unnamed;

/**
 * A node of a linked list or of a keyed table: {@code key} is set by the table that holds it.
 */
public class SceneNode {
    public long key;
    SceneNode previous;
    SceneNode next;

    /** Unlinks this node from the list or table that holds it; a node not linked stays as it is. */
    public void remove() {
        // next null marks an unlinked node, so a second remove call does nothing.
        if (next != null) {
            next.previous = previous;
            previous.next = next;
            next = null;
            previous = null;
        }
    }

    /** Links this node in just before {@code at}, leaving any list it was in first. */
    void linkBefore(SceneNode at) {
        remove();
        // Reads at.previous after remove, so at must be linked; a sentinel links to itself.
        previous = at.previous;
        next = at;
        previous.next = this;
        at.previous = this;
    }
}
