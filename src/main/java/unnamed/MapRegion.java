package unnamed;

import java.util.Arrays;

import com.gallara.Client;

/**
 * The map being loaded: the per-orientation tables MapTiles places locations with, what loading
 * leaves beside the world view (shadows, culling flags, overlays, underlays), the terrain record
 * decoder and the region load after login.
 * <p>
 * Orientations 0-3 are west, north, east, south for walls and north-west, north-east, south-east,
 * south-west for corners (as CollisionMap reads them). The flag tables give one bit per
 * orientation; the offsets point from the wall or corner into the tile, one step per orientation,
 * and are multiplied by the displacement.
 */
public class MapRegion {
    public static final int[] wallOrientationFlags = {1, 2, 4, 8};
    public static final int[] cornerOrientationFlags = {16, 32, 64, 128};
    public static final int[] decorOffsetX = {1, 0, -1, 0};
    public static final int[] decorOffsetY = {0, -1, 0, 1};
    public static final int[] diagonalOffsetX = {1, -1, -1, 1};
    public static final int[] diagonalOffsetY = {-1, -1, 1, 1};

    /** Lowest plane that got a location since the last region load (4 = none yet). */
    public static int minimumPlane = 4;
    /** One past the scene on each axis: a footprint's shadow reaches one tile beyond it. */
    public static byte[][][] shadowIntensity = new byte[4][105][105];
    public static int[][][] tileCullingFlags = new int[4][105][105];
    public static byte[][][] overlayIds = new byte[4][104][104];
    public static byte[][][] overlayShapes = new byte[4][104][104];
    public static byte[][][] overlayRotations = new byte[4][104][104];
    public static byte[][][] underlayIds = new byte[4][104][104];

    /**
     * Decodes one terrain record. A
     * mask byte, then the fields its bits name, in this order: bit 0 a height (unsigned byte, the
     * tile height is 8 × it), bit 1 the tile settings byte, bit 2 an overlay (id, then shape << 2 |
     * rotation, both unsigned bytes), bit 3 an underlay id (unsigned byte). A tile without a height
     * takes the noise terrain (MapTiles.calculateTileHeight at its world position, × 8) on plane 0
     * and the height below it + 240 above. Heights grow upwards. x and y are scene tiles; a record
     * outside the scene is read and dropped. offsetX and offsetY are the world position of scene
     * tile 0, 0; rotation turns the overlay. members changes nothing here.
     */
    public static void loadTile(WorldView region, ByteStream stream, int plane, int x, int y, int offsetX, int offsetY, int rotation, boolean members) {
        int mask = stream.readUnsignedByte();
        int height = (mask & 1) != 0 ? stream.readUnsignedByte() * 8 : -1;
        int settings = (mask & 2) != 0 ? stream.readUnsignedByte() : 0;
        int overlay = (mask & 4) != 0 ? stream.readUnsignedByte() : 0;
        int shape = (mask & 4) != 0 ? stream.readUnsignedByte() : 0;
        int underlay = (mask & 8) != 0 ? stream.readUnsignedByte() : 0;
        // The fields are read before this check so a dropped record still takes its bytes and the
        // next one starts in place.
        if (x < 0 || y < 0 || x >= region.sizeX || y >= region.sizeY) {
            return;
        }
        if (height == -1) {
            // Needs the plane below already set for this tile: plane 0 height 80 gives 320 on
            // plane 1.
            height = plane == 0 ? MapTiles.calculateTileHeight(x + offsetX, y + offsetY) * 8 : region.tileHeights[plane - 1][x][y] + 240;
        }
        region.tileHeights[plane][x][y] = height;
        region.tileSettings[plane][x][y] = (byte) settings;
        overlayIds[plane][x][y] = (byte) overlay;
        overlayShapes[plane][x][y] = (byte) (shape >> 2);
        // The rotation is added to the whole byte; only the low 2 bits count. Byte 14 (shape 3,
        // rotation 2) turned by 3 gives rotation 1.
        overlayRotations[plane][x][y] = (byte) (shape + rotation & 3);
        underlayIds[plane][x][y] = (byte) underlay;
    }

    /**
     * Loads the map around a world tile into the root world view (Client.topLevelWorldView); call it
     * each cycle with the same position until it returns true. The scene covers 104 × 104 tiles
     * from base = (tile / 8 - 6) × 8 on each axis. The MAPS archive (Js5ConfigRegistry.mapsIndex)
     * holds region (rx, ry), world tiles rx × 64 and ry × 64 on, as group "m" + rx + "_" + ry (its
     * terrain, 4 × 64 × 64 records) and group "l" + rx + "_" + ry (its locations), each as its one
     * unnamed file; a region without them is left empty. It returns false while a group or a
     * location's model is still coming (they are asked for). Then the view is rebuilt (its collision
     * maps cleared, an empty scene), every terrain loaded before any locations, and baseX/baseY,
     * plane and Client.mapRegions (rx << 8 | ry) set.
     */
    public static boolean loadRegion(int worldX, int worldY, int plane, boolean members) {
        WorldView view = Client.topLevelWorldView;
        // World x 3222: 3222 >> 3 = 402, less 6 is 396, times 8 gives base 3168, so the tile sits
        // at scene x 54.
        int baseX = ((worldX >> 3) - 6) << 3;
        int baseY = ((worldY >> 3) - 6) << 3;
        int firstX = baseX >> 6;
        int firstY = baseY >> 6;
        // Regions touched on x run from 3168 >> 6 = 49 to 3271 >> 6 = 51, so 3.
        int countX = (baseX + view.sizeX - 1 >> 6) - firstX + 1;
        int countY = (baseY + view.sizeY - 1 >> 6) - firstY + 1;
        int[] regions = new int[countX * countY];
        byte[][] terrain = new byte[regions.length][];
        byte[][] locations = new byte[regions.length][];
        boolean ready = true;
        for (int i = 0; i < regions.length; i++) {
            int rx = firstX + i / countY;
            int ry = firstY + i % countY;
            // rx goes in the high byte; the split in the passes below needs ry below 256.
            regions[i] = rx << 8 | ry;
            terrain[i] = mapFile("m" + rx + "_" + ry);
            locations[i] = mapFile("l" + rx + "_" + ry);
            if (terrain[i] == null || locations[i] == null
                    || locations[i].length > 0 && !MapTiles.areLocationModelsReady(locations[i], (rx << 6) - baseX, (ry << 6) - baseY, members)) {
                ready = false;
            }
        }
        // Nothing is changed until every group is ready, so the old scene stays while waiting.
        if (!ready) {
            return false;
        }
        Client.sceneFactory.clear();
        WorldScene scene = view.scene;
        // The new scene is handed view.tileHeights itself, which the loop below zeroes and the
        // terrain refills.
        view.scene = new WorldScene(view.id, 4, view.sizeX, view.sizeY, scene.numLevels, scene.buildMode, view.tileHeights);
        for (int z = 0; z < 4; z++) {
            // Up to sizeX inclusive: the 105-wide tables have one extra row each way, so this
            // needs sizeX of at most 104 and tileHeights sizeX + 1 wide.
            for (int x = 0; x <= view.sizeX; x++) {
                Arrays.fill(view.tileHeights[z][x], 0);
                Arrays.fill(shadowIntensity[z][x], (byte) 0);
                Arrays.fill(tileCullingFlags[z][x], 0);
            }
            for (int x = 0; x < view.sizeX; x++) {
                for (byte[][][] tiles : new byte[][][][] {view.tileSettings, overlayIds, overlayShapes, overlayRotations, underlayIds}) {
                    Arrays.fill(tiles[z][x], (byte) 0);
                }
            }
        }
        minimumPlane = 4;
        view.baseX = baseX;
        view.baseY = baseY;
        view.plane = plane;
        Client.instance.mapRegions = regions;
        for (int i = 0; i < regions.length; i++) {
            if (terrain[i].length > 0) {
                MapTiles.loadRegionTiles(view, terrain[i], ((regions[i] >> 8) << 6) - baseX, ((regions[i] & 255) << 6) - baseY, baseX, baseY, members);
            }
        }
        // A second pass, so no location is placed before every region's terrain is in.
        for (int i = 0; i < regions.length; i++) {
            if (locations[i].length > 0) {
                MapTiles.loadLocations(view, ((regions[i] >> 8) << 6) - baseX, ((regions[i] & 255) << 6) - baseY, view.scene, locations[i], members);
            }
        }
        return true;
    }

    /** The group's file; empty when the archive has no such group, null while it is coming. */
    private static byte[] mapFile(String group) {
        if (!Js5ConfigRegistry.mapsIndex.hasFile(group, "")) {
            return new byte[0];
        }
        return Js5ConfigRegistry.mapsIndex.getConfigData(group, "");
    }
}
