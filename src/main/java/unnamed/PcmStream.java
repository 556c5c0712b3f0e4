package unnamed;

/**
 * A node of the sound-source tree that PcmPlayer mixes. next links the stream into the player's
 * volume queue, mixVolume is the volume it was queued with (0..255) and active marks the streams
 * chosen this round. fill adds frames to out (two ints a frame when stereo); skip advances as far
 * without output. A stream that has nothing more to play sets ended, and its parent drops it.
 */
public abstract class PcmStream {
    PcmStream next;
    MixGroup group;
    boolean active;
    int mixVolume;
    /**
     * The parent removes an ended stream after its next fill or skip.
     */
    boolean ended;

    /**
     * 0..255.
     */
    public abstract int getVolume();

    public abstract int getMixCost();

    /**
     * firstChild restarts the walk that nextChild continues; nextChild gives null past the end.
     */
    public abstract PcmStream firstChild();

    public abstract PcmStream nextChild();

    /**
     * Adds into out rather than overwriting, so sibling streams sum.
     */
    public abstract void fill(int[] out, int offset, int frames);

    public abstract void skip(int frames);
}
