package unnamed;

/**
 * A node that can stand in a keyed table and, through a second pair of links, in a
 * {@link RequestList} at the same time.
 */
public class DualNode extends SceneNode {
    DualNode previousDual;
    DualNode nextDual;

    /** Leaves the {@link RequestList} this node is in, if any. */
    public void unlinkDual() {
        // A null nextDual means not linked, so a second call does nothing; both links are cleared
        // together.
        if (nextDual != null) {
            nextDual.previousDual = previousDual;
            previousDual.nextDual = nextDual;
            nextDual = null;
            previousDual = null;
        }
    }
}
