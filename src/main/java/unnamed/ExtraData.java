package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A table of nodes by key that can be emptied and walked; it also holds the int and string values of a
 * definition's param records.
 */
public class ExtraData extends NodeHashTable implements Iterable<SceneNode> {

    public ExtraData(int size) {
        // Rounds up to a power of two: size 5 gives 8, size 8 gives 8, size 0 or 1 gives 2.
        super(Integer.highestOneBit(Math.max(1, size - 1)) << 1);
    }

    public void clear() {
        while (removeFirst() != null) {
        }
    }

    @Override
    public Iterator<SceneNode> iterator() {
        // Walks a snapshot list, so the table can change while the iterator is in use.
        List<SceneNode> nodes = new ArrayList<>();
        for (SceneNode sentinel : buckets) {
            for (SceneNode node = sentinel.next; node != sentinel; node = node.next) {
                nodes.add(node);
            }
        }
        return nodes.iterator();
    }

    /** One param value: an Integer or a String. */
    public static final class Value extends SceneNode {
        public final Object value;

        public Value(Object value) {
            this.value = value;
        }
    }
}
