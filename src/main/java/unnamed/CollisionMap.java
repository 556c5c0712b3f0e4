package unnamed;

import net.runelite.api.CollisionData;

/**
 * Per-tile movement flags of one plane of a world view. Bit 24 means
 * "terrain not loaded": the root view's tiles start with it and loading a region's terrain clears it;
 * a view other than the root is built whole, so its tiles start at 0.
 * <p>
 * The other bits: a wall on a tile's side blocks bit {@code 1 << side} (sides, as wall
 * orientations: 0 west, 1 north, 2 east, 3 south), and the tile across that side gets the opposite
 * side; a corner wall (types 1 and 3) blocks corner bit {@code 0x10 << corner} (corners 0 north-west,
 * 1 north-east, 2 south-east, 3 south-west), and the tile across that corner gets the opposite corner;
 * a solid object blocks 0x100, a floor decoration 0x200. Where the location also blocks projectiles,
 * the same bits shifted left by 10 are set too.
 */
public class CollisionMap implements CollisionData {
    static final int OBJECT = 0x100;
    static final int FLOOR_DECORATION = 0x200;
    static final int PROJECTILES = 10;
    /** Steps to the tile across each side, then across each corner. */
    static final int[] SIDE_X = {-1, 0, 1, 0};
    static final int[] SIDE_Y = {0, 1, 0, -1};
    static final int[] CORNER_X = {-1, 1, 1, -1};
    static final int[] CORNER_Y = {1, 1, -1, -1};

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
            // Root tiles start with bit 24 (0x1000000), so a tile reads as not loaded until its
            // terrain clears it.
            java.util.Arrays.fill(column, notRoot ? 0 : 0x1000000);
        }
    }

    /** Type 0 blocks one side, type 2 (a corner pair) the side and the next one clockwise, types 1 and 3 a corner. */
    public void addWall(int x, int y, int type, int orientation, boolean blocksProjectiles) {
        changeWall(x, y, type, orientation, blocksProjectiles, true);
    }

    public void removeWall(int x, int y, int type, int orientation, boolean blocksProjectiles) {
        changeWall(x, y, type, orientation, blocksProjectiles, false);
    }

    private void changeWall(int x, int y, int type, int orientation, boolean blocksProjectiles, boolean add) {
        if (type == 1 || type == 3) {
            change(x, y, 0x10 << orientation, blocksProjectiles, add);
            // The opposite corner is (orientation + 2) & 3: north-west (0) here pairs with
            // south-east (2) on the tile at x - 1, y + 1.
            change(x + CORNER_X[orientation], y + CORNER_Y[orientation], 0x10 << (orientation + 2 & 3), blocksProjectiles, add);
            return;
        }
        // Type 2 runs twice, for orientation and orientation + 1; other types run once.
        for (int side = orientation; side <= (type == 2 ? orientation + 1 : orientation); side++) {
            // side & 3 wraps 3 + 1 to 0, so a corner pair at south also blocks west.
            change(x, y, 1 << (side & 3), blocksProjectiles, add);
            change(x + SIDE_X[side & 3], y + SIDE_Y[side & 3], 1 << (side + 2 & 3), blocksProjectiles, add);
        }
    }

    /** sizeX and sizeY are already turned to the object's orientation. */
    public void addObject(int x, int y, int sizeX, int sizeY, boolean blocksProjectiles) {
        // A size of zero or less marks no tile.
        for (int tx = x; tx < x + sizeX; tx++) {
            for (int ty = y; ty < y + sizeY; ty++) {
                change(tx, ty, OBJECT, blocksProjectiles, true);
            }
        }
    }

    /** sizeX and sizeY are the definition's; an odd orientation swaps them. */
    public void removeObject(int x, int y, int sizeX, int sizeY, int orientation, boolean blocksProjectiles) {
        // Example: a 2 × 3 object at orientation 1 clears 3 × 2 tiles.
        int turnedX = (orientation & 1) == 1 ? sizeY : sizeX;
        int turnedY = (orientation & 1) == 1 ? sizeX : sizeY;
        for (int tx = x; tx < x + turnedX; tx++) {
            for (int ty = y; ty < y + turnedY; ty++) {
                change(tx, ty, OBJECT, blocksProjectiles, false);
            }
        }
    }

    public void addFloorDecoration(int x, int y) {
        change(x, y, FLOOR_DECORATION, false, true);
    }

    public void removeFloorDecoration(int x, int y) {
        change(x, y, FLOOR_DECORATION, false, false);
    }

    /** Tiles outside the map are left alone. */
    private void change(int x, int y, int mask, boolean blocksProjectiles, boolean add) {
        // A wall at the map's edge still sets its own tile; only the neighbour beyond the map is
        // skipped.
        if (x < 0 || y < 0 || x >= sizeX || y >= sizeY) {
            return;
        }
        if (blocksProjectiles) {
            // Example: OBJECT 0x100 becomes 0x100 | 0x40000 = 0x40100.
            mask |= mask << PROJECTILES;
        }
        if (add) {
            flags[x][y] |= mask;
        } else {
            // This clears the bits whatever set them, so after either of two overlapping objects
            // is removed the tile has no 0x100.
            flags[x][y] &= ~mask;
        }
    }
}
