package unnamed;

import java.util.ArrayList;

/**
 * The root stream of each player: the sum of its sub-streams. Active sub-streams fill, inactive
 * ones skip; one that has ended is dropped after the call. Sub-streams may be added from any thread.
 */
public class PcmStreamMixer extends PcmStream {
    final ArrayList<PcmStream> subStreams = new ArrayList<>();
    int cursor;

    /**
     * Synchronized with fill and skip, so a stream added from another thread never changes the
     * list mid-loop.
     */
    public final synchronized void addSubStream(PcmStream stream) {
        this.subStreams.add(stream);
    }

    /**
     * Full volume, and fill passes out through unscaled.
     */
    public int getVolume() {
        return 255;
    }

    public int getMixCost() {
        return 0;
    }

    public synchronized PcmStream firstChild() {
        this.cursor = 0;
        return this.nextChild();
    }

    public synchronized PcmStream nextChild() {
        return this.cursor < this.subStreams.size() ? this.subStreams.get(this.cursor++) : null;
    }

    public synchronized void fill(int[] out, int offset, int frames) {
        for (PcmStream stream : this.subStreams) {
            if (stream.active) {
                stream.fill(out, offset, frames);
            } else {
                stream.skip(frames);
            }
        }

        // Removal waits until after the loop, since removing inside the for-each would throw
        // ConcurrentModificationException.
        this.subStreams.removeIf(stream -> stream.ended);
    }

    public synchronized void skip(int frames) {
        for (PcmStream stream : this.subStreams) {
            stream.skip(frames);
        }

        this.subStreams.removeIf(stream -> stream.ended);
    }
}
