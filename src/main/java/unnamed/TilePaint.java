package unnamed;

/**
 * The paint of one tile: its four corner colours (0xRRGGBB; 12345678 = the triangle is not drawn),
 * its texture (-1 = untextured) and whether the texture lies flat over the whole tile.
 */
public class TilePaint {
    private final int swColor;
    private final int seColor;
    private final int neColor;
    private final int nwColor;
    /**
     * Unlike the other fields, texture is read directly.
     */
    public final int texture;
    private final boolean flat;

    /**
     * Corners are given in south-west, south-east, north-east, north-west order. Swapping
     * arguments rotates or mirrors the colours.
     */
    public TilePaint(int swColor, int seColor, int neColor, int nwColor, int texture, boolean flat) {
        this.swColor = swColor;
        this.seColor = seColor;
        this.neColor = neColor;
        this.nwColor = nwColor;
        this.texture = texture;
        this.flat = flat;
    }

    public int swColor() {
        return swColor;
    }

    public int seColor() {
        return seColor;
    }

    public int neColor() {
        return neColor;
    }

    public int nwColor() {
        return nwColor;
    }

    public boolean isFlat() {
        return flat;
    }
}
