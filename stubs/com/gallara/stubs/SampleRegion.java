package com.gallara.stubs;

import java.io.ByteArrayOutputStream;

import com.gallara.js5.Js5ConfigType;
import com.gallara.js5.util.Js5ArchiveIndex;

/**
 * Sample records of the maps, in the layouts written down in unnamed.MapRegion (terrain, group
 * names), unnamed.MapTiles (locations) and unnamed.MapLocation (definitions): region 50, 50 (world
 * tiles 3200-3263 on both axes; a player at 3232, 3232 stands in it) and the five locations on it,
 * whose models are the sample models (SampleModelGroups).
 */
public class SampleRegion implements SampleCache.Part {
    /** Terrain: {plane, x, y, mask, fields...} of the tiles that are not plain noise terrain. */
    public static final int[][] TILES = {
        {0, 10, 10, 1, 20},
        {0, 12, 10, 2 | 4 | 8, 16, 7, 2 << 2 | 1, 3},
        {1, 20, 20, 2, 2},
    };
    /** Locations: {id, plane, x, y, type, orientation}, by id. */
    public static final int[][] LOCATIONS = {
        {0, 0, 5, 5, 0, 0},
        {1, 0, 8, 8, 10, 1},
        {2, 0, 6, 6, 22, 0},
        {3, 1, 20, 20, 10, 0},
        {4, 0, 30, 30, 10, 0},
    };
    /** Definitions by location id, as opcode records: a wall, a 2 × 1 table, a rug, a crate, a fire. */
    public static final int[][] DEFINITIONS = {
        {1, 1, 0, SampleModels.QUAD, 0},
        {1, 1, 0, SampleModels.PYRAMID, 10, 2, 2, 3, 1, 14, 1, 'U', 's', 'e', 0},
        {1, 1, 0, SampleModels.TETRAHEDRON, 22, 4, 1, 5},
        {1, 1, 0, SampleModels.STRIP, 10},
        {1, 1, 0, SampleModels.STRIP, 10, 8, 0, 1, 9, 12},
    };

    @Override
    public void addTo(final SampleCache cache) {
        final int maps = Js5ArchiveIndex.MAPS.getId();
        cache.put(maps, 0, 0, terrain());
        cache.name(maps, 0, "m50_50");
        cache.put(maps, 1, 0, locations());
        cache.name(maps, 1, "l50_50");
        for (int id = 0; id < DEFINITIONS.length; id++) {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int b : DEFINITIONS[id]) {
                out.write(b);
            }
            out.write(0);
            cache.put(Js5ArchiveIndex.CONFIGS.getId(), Js5ConfigType.LOCATION.getId(), id, out.toByteArray());
        }
    }

    public static byte[] terrain() {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int plane = 0; plane < 4; plane++) {
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) {
                    int[] record = {0};
                    for (int[] tile : TILES) {
                        if (tile[0] == plane && tile[1] == x && tile[2] == y) {
                            record = java.util.Arrays.copyOfRange(tile, 3, tile.length);
                        }
                    }
                    for (int b : record) {
                        out.write(b);
                    }
                }
            }
        }
        return out.toByteArray();
    }

    /** Ids as big smart deltas from -1, positions as smart deltas + 1, then type << 2 | orientation. */
    public static byte[] locations() {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        int id = -1;
        for (int[] location : LOCATIONS) {
            out.write(0);
            out.write(location[0] - id);
            id = location[0];
            out.write(1 + (location[1] << 12 | location[2] << 6 | location[3]) >> 8 | 0x80);
            out.write(1 + (location[1] << 12 | location[2] << 6 | location[3]));
            out.write(location[4] << 2 | location[5]);
            out.write(0);
        }
        out.write(0);
        out.write(0);
        return out.toByteArray();
    }
}
