/*
 * Holds one index array keyed by a hash, together with two short arrays and a flipped flag, all
 * set once by the constructor.
 */
package unnamed;

public class LocBuffer {
    public long hash;
    public int[] indices;
    static int sequence = 0;
    short[] textureA;
    short[] textureB;
    public boolean flipped = false;

    public LocBuffer(long hash, int[] indices, short[] textureA, short[] textureB, boolean isFlipped) {
        this.hash = hash;
        this.indices = indices;
        this.textureA = textureA;
        this.textureB = textureB;
        this.flipped = isFlipped;
    }
}
