package unnamed;

import net.runelite.api.Tile;
import net.runelite.rs.api.RSScene;

/**
 * The scene of one world view: a planes × sizeX × sizeY grid of tiles over the view's tile heights.
 * It only stores what is placed (no 3D drawing): each tile holds a wall (two parts), a wall
 * decoration (two parts and an offset), game objects and a ground decoration, each under its key
 * (0 = empty) with its config.
 */
public class WorldScene implements RSScene {
    public final int worldViewId;
    public final int sizeX;
    public final int sizeY;
    public final int numLevels;
    public final BuildMode buildMode;
    public final int[][][] tileHeights;
    public final Tile[][][] tiles;
    /** The selected tile; -1 when none. */
    public int selectedX = -1;
    public int selectedY = -1;
    /** The mouse on screen, as FaceRasterizer tests it against the triangles it draws. */
    public int mouseX;
    public int mouseY;
    /** The last tile drawn under the mouse and its depth there (Display.toDepth); -1 when none. */
    public int hoveredTileX = -1;
    public int hoveredTileY = -1;
    public float hoveredDepth;
    /** Tile models drawn with their texture's average colour instead of the texture: the low-memory choice (Client.main), as Client.lowDetailTextures for tiles. */
    public static boolean flatTextures;

    /**
     * planes sets the depth of the tile grid; numLevels is only stored. tileHeights is kept as the
     * same array, not copied.
     */
    public WorldScene(int worldViewId, int planes, int sizeX, int sizeY, int numLevels, BuildMode buildMode, int[][][] tileHeights) {
        this.worldViewId = worldViewId;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.numLevels = numLevels;
        this.buildMode = buildMode;
        this.tileHeights = tileHeights;
        // Indexed [plane][x][y]. Every cell gets a tile here, so tile() never yields null within
        // the bounds.
        this.tiles = new Tile[planes][sizeX][sizeY];
        for (int z = 0; z < planes; z++) {
            for (int x = 0; x < sizeX; x++) {
                for (int y = 0; y < sizeY; y++) {
                    this.tiles[z][x][y] = new SceneTile(z, x, y);
                }
            }
        }
    }

    SceneTile tile(int z, int x, int y) {
        // There is no bounds check, so coordinates outside the grid throw
        // ArrayIndexOutOfBoundsException. tiles is public, so a Tile of another class stored in it
        // would make this cast throw ClassCastException.
        return (SceneTile) tiles[z][x][y];
    }

    public long getWallKey(int z, int x, int y) {
        return key(tile(z, x, y).wall);
    }

    public long getWallDecorationKey(int z, int x, int y) {
        return key(tile(z, x, y).wallDecoration);
    }

    /** The key of the game object whose footprint starts on this tile. */
    public long getGameObjectKey(int z, int x, int y) {
        return key(tile(z, x, y).gameObjectAt());
    }

    public long getGroundDecorationKey(int z, int x, int y) {
        return key(tile(z, x, y).groundDecoration);
    }

    private static long key(Placement placement) {
        // 0 doubles as "nothing here", so a placement stored under key 0 reads the same as an
        // empty slot.
        return placement == null ? 0L : placement.key;
    }

    /** The config of the location stored on this tile under key; -1 when none is. */
    public int getObjectConfig(int z, int x, int y, long key) {
        SceneTile tile = tile(z, x, y);
        // Slots are checked in this order, so when two share a key the wall's config wins, then
        // the decoration's, then the ground decoration's. Only the game object whose origin is
        // this tile is considered.
        for (Placement placement : new Placement[] {tile.wall, tile.wallDecoration, tile.groundDecoration, tile.gameObjectAt()}) {
            if (placement != null && placement.key == key) {
                return placement.config;
            }
        }
        return -1;
    }

    public void addWall(int z, int x, int y, int height, SceneObject a, SceneObject b, int orientA, int orientB, long key, int config) {
        // Each tile has one wall slot, so this replaces any wall already there.
        tile(z, x, y).wall = new Placement(a, b, x, y, height, orientA, orientB, key, config);
    }

    public void addWallDecoration(int z, int x, int y, int height, SceneObject a, SceneObject b, int orient, int orient2, int offX, int offY, long key, int config) {
        Placement decoration = new Placement(a, b, x, y, height, orient, orient2, key, config);
        decoration.offsetX = offX;
        decoration.offsetY = offY;
        tile(z, x, y).wallDecoration = decoration;
    }

    public void addGroundDecoration(int z, int x, int y, int height, SceneObject object, long key, int config) {
        tile(z, x, y).groundDecoration = new Placement(object, null, x, y, height, 0, 0, key, config);
    }

    /**
     * Puts the object on every tile of its sizeX × sizeY footprint starting at x, y; refused (false)
     * when the footprint leaves the scene.
     */
    public boolean addGameObject(int z, int x, int y, int height, int sizeX, int sizeY, SceneObject object, int rotation, long key, int config) {
        // Example: in a scene 104 wide, x 100 with sizeX 4 fits (104 ≤ 104), but sizeX 5 is
        // refused. z is not checked here.
        if (x < 0 || y < 0 || x + sizeX > this.sizeX || y + sizeY > this.sizeY) {
            return false;
        }
        // One shared Placement goes on every covered tile, so removing it by identity clears them
        // all.
        Placement placement = new Placement(object, null, x, y, height, rotation, 0, key, config);
        placement.sizeX = sizeX;
        placement.sizeY = sizeY;
        for (int tx = x; tx < x + sizeX; tx++) {
            for (int ty = y; ty < y + sizeY; ty++) {
                // Adding again at the same origin stacks a second entry; gameObjectAt then still
                // returns the first one added.
                tile(z, tx, ty).gameObjects.add(placement);
            }
        }
        return true;
    }

    /** How far decorations on this tile's wall stand off it (16 unless a wall set another). */
    public void setWallDecorationDisplacement(int z, int x, int y, int displacement) {
        tile(z, x, y).wallDecorationDisplacement = displacement;
    }

    public void removeWall(int z, int x, int y) {
        tile(z, x, y).wall = null;
    }

    public void removeWallDecoration(int z, int x, int y) {
        tile(z, x, y).wallDecoration = null;
    }

    public void removeGroundDecoration(int z, int x, int y) {
        tile(z, x, y).groundDecoration = null;
    }

    /** Removes the game object whose footprint starts on this tile from every tile it covers. */
    public void removeGameObject(int z, int x, int y) {
        // Only an object whose origin is this tile is found, so calling this on another covered
        // tile removes nothing. Of several objects at one origin, only the first added goes.
        Placement placement = tile(z, x, y).gameObjectAt();
        if (placement != null) {
            for (int tx = x; tx < x + placement.sizeX; tx++) {
                for (int ty = y; ty < y + placement.sizeY; ty++) {
                    tile(z, tx, ty).gameObjects.remove(placement);
                }
            }
        }
    }

    /** True when (mouseX, mouseY) lies in the triangle or on its edge, whichever way round it runs. */
    public static boolean isPointInTriangle(int mouseX, int mouseY, int y0, int y1, int y2, int x0, int x1, int x2) {
        // The parameters take the three ys before the three xs, the reverse of interpolateDepth.
        // The cross products are in long so products of large coordinates cannot overflow int.
        // Zero means the point is on an edge's line.
        long a = (long) (x1 - x0) * (mouseY - y0) - (long) (y1 - y0) * (mouseX - x0);
        long b = (long) (x2 - x1) * (mouseY - y1) - (long) (y2 - y1) * (mouseX - x1);
        long c = (long) (x0 - x2) * (mouseY - y2) - (long) (y0 - y2) * (mouseX - x2);
        return a >= 0 && b >= 0 && c >= 0 || a <= 0 && b <= 0 && c <= 0;
    }

    /** The corner depths weighted by the point's barycentric weights; d0 for a triangle of no area. */
    public static float interpolateDepth(int mouseX, int mouseY, int x0, int x1, int x2, int y0, int y1, int y2, float d0, float d1, float d2) {
        // This is twice the signed area. It is zero for collinear corners, where the weights below
        // would divide by zero.
        float area = (float) (x1 - x0) * (y2 - y0) - (float) (x2 - x0) * (y1 - y0);
        if (area == 0) {
            return d0;
        }
        // Example: corners (0,0) (10,0) (0,10) with depths 1, 2, 3, at point (5,0): area 100, w1
        // 0.5, w2 0, depth 1.5.
        float w1 = ((float) (mouseX - x0) * (y2 - y0) - (float) (x2 - x0) * (mouseY - y0)) / area;
        float w2 = ((float) (x1 - x0) * (mouseY - y0) - (float) (mouseX - x0) * (y1 - y0)) / area;
        return d0 + w1 * (d1 - d0) + w2 * (d2 - d0);
    }

    /** Shades rgb by colour, channel by channel (0xRRGGBB both): a channel of 0xFF keeps rgb's. */
    public static int modulateColor(int rgb, int colour) {
        // Scaling by (c + 1) >> 8: a channel of 0xFF multiplies by 256/256, and 0 always gives 0.
        // Example: 200 with 0x80 gives 200·129 >> 8 = 100.
        int r = (rgb >> 16 & 0xFF) * ((colour >> 16 & 0xFF) + 1) >> 8;
        int g = (rgb >> 8 & 0xFF) * ((colour >> 8 & 0xFF) + 1) >> 8;
        int b = (rgb & 0xFF) * ((colour & 0xFF) + 1) >> 8;
        // Bits above 0xFFFFFF of either input never reach the result.
        return r << 16 | g << 8 | b;
    }

    @Override
    public Tile[][][] getTiles() {
        return tiles;
    }

    /** One thing placed in a slot: its object(s), tile, height, orientations, offset, footprint, key and config. */
    public static final class Placement {
        public final SceneObject object;
        public final SceneObject object2;
        public final int x;
        public final int y;
        public final int height;
        public final int orientation;
        public final int orientation2;
        public int offsetX;
        public int offsetY;
        /**
         * The footprint is 1 × 1 unless addGameObject sets it; removeGameObject walks this many
         * tiles.
         */
        public int sizeX = 1;
        public int sizeY = 1;
        public final long key;
        public final int config;

        Placement(SceneObject object, SceneObject object2, int x, int y, int height, int orientation, int orientation2, long key, int config) {
            this.object = object;
            this.object2 = object2;
            this.x = x;
            this.y = y;
            this.height = height;
            this.orientation = orientation;
            this.orientation2 = orientation2;
            this.key = key;
            this.config = config;
        }
    }

    public static final class SceneTile implements Tile {
        public final int plane;
        public final int x;
        public final int y;
        public Placement wall;
        public Placement wallDecoration;
        /**
         * Stays at 16 until setWallDecorationDisplacement changes it; removeWall does not reset
         * it.
         */
        public int wallDecorationDisplacement = 16;
        public Placement groundDecoration;
        /** Game objects covering this tile, also those whose footprint starts on another. */
        public final java.util.List<Placement> gameObjects = new java.util.ArrayList<>();

        SceneTile(int plane, int x, int y) {
            this.plane = plane;
            this.x = x;
            this.y = y;
        }

        Placement gameObjectAt() {
            for (Placement placement : gameObjects) {
                // Matched by origin, so a tile covered only by another cell of a larger object
                // returns null.
                if (placement.x == this.x && placement.y == this.y) {
                    return placement;
                }
            }
            return null;
        }
    }
}
