package unnamed;

import net.runelite.api.CollisionData;

/**
 * Per-tile movement flags of one plane of a world view. The code fixes only bit 24, chosen to mean
 * "terrain not loaded": the root view's tiles start with it and loading a region's terrain clears it;
 * a view other than the root is built whole, so its tiles start at 0.
 */
public class CollisionMap implements CollisionData {
    public final int sizeX;
    public final int sizeY;
    public final boolean notRoot;
    public final int[][] flags;

    public CollisionMap(int sizeX, int sizeY, boolean notRoot) {
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.notRoot = notRoot;
        this.flags = new int[sizeX][sizeY];
        clear();
    }

    public void clear() {
        for (int[] column : flags) {
            java.util.Arrays.fill(column, notRoot ? 0 : 0x1000000);
        }
    }
}
