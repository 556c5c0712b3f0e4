/*
 * Loads map region 50, 50 from a local update server whose cache holds sample models, configs and
 * the region. Each test first waits for MapRegion.loadRegion at 3232, 3232 to return true. The
 * tests then read heights, tile settings, overlay and underlay ids, scene keys and collision flags
 * at offsets from S. The same data is checked for placing and removing locations, for loading a
 * region that has no map, and for a ground item's model.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.gallara.Client;
import com.gallara.js5.util.Js5ArchiveIndex;
import com.gallara.stubs.SampleCache;
import com.gallara.stubs.SampleRegion;
import com.gallara.stubs.SampleModelGroups;
import com.gallara.stubs.SampleConfigs;
import com.gallara.stubs.SampleModels;
import com.gallara.stubs.UpdateServer;

/** The sample region (SampleRegion) loaded from the update-server stand-in as after login. */
class MapRegionTest {
    /**
     * A single server and a single client scene are shared by every test in the class.
     */
    static UpdateServer server;
    /** Region 50, 50 starts at scene tile 16 for a player at 3232, 3232 (base 3184). */
    static final int S = 16;
    WorldView view;

    @BeforeAll
    static void serve() throws Exception {
        SampleCache cache = new SampleCache();
        new SampleModelGroups().addTo(cache);
        new SampleConfigs().addTo(cache);
        new SampleRegion().addTo(cache);
        File source = Files.createTempDirectory("maps").toFile();
        cache.write(source);
        server = new UpdateServer(source, 0);
        Js5ConnectionManager.host = "localhost";
        Js5ConnectionManager.port = server.getPort();
        Js5ConnectionManager.cacheDir = "";
        Js5ConfigRegistry.configsIndex = Js5ConnectionManager.openArchive(Js5ArchiveIndex.CONFIGS, true, false, true, false);
        Js5ConfigRegistry.mapsIndex = Js5ConnectionManager.openArchive(Js5ArchiveIndex.MAPS, true, true, true, false);
        Js5ConfigRegistry.modelsIndex = Js5ConnectionManager.openArchive(Js5ArchiveIndex.MODELS, false, true, true, false);
        // Configs must be fully loaded, but maps and models only need their index ready. Their
        // groups are fetched while loadRegion is pumped.
        Js5CacheTest.runUntil(() -> Js5ConfigRegistry.configsIndex.isLoaded() && Js5ConfigRegistry.mapsIndex.isReady()
                && Js5ConfigRegistry.modelsIndex.isReady());
        // The client is constructed for its effect on Client's static state, and the scene is then
        // built on top of that.
        new Client();
        Client.scene = Client.sceneFactory.createRoot(104, 104, 25);
        Client.worldScene = Client.topLevelWorldView = Client.scene;
    }

    @AfterAll
    static void stop() throws Exception {
        Js5ConnectionManager.shutdown();
        server.close();
    }

    @BeforeEach
    void load() throws Exception {
        // loadRegion returns false until the region is complete, so runUntil keeps calling it.
        // Each test reloads because one test moves the view elsewhere.
        Js5CacheTest.runUntil(() -> MapRegion.loadRegion(3232, 3232, 0, false));
        view = Client.topLevelWorldView;
    }

    /**
     * Kind 0 reads the wall key, 2 the game object key, and any other kind the ground decoration
     * key.
     */
    long key(int kind, int x, int y) {
        WorldScene scene = view.scene;
        return kind == 0 ? scene.getWallKey(0, x, y) : kind == 2 ? scene.getGameObjectKey(0, x, y) : scene.getGroundDecorationKey(0, x, y);
    }

    @Test
    void aRegionLoadsItsHeightsTileFlagsLocationsAndCollision() {
        assertEquals(3184, view.baseX);
        assertEquals(50 << 8 | 50, Client.instance.mapRegions[4]);
        assertEquals(160, view.tileHeights[0][S + 10][S + 10]);
        assertEquals(MapTiles.calculateTileHeight(3200, 3200) * 8, view.tileHeights[0][S][S]);
        // Plane 1 at this tile is 240 higher than plane 0.
        assertEquals(view.tileHeights[0][S][S] + 240, view.tileHeights[1][S][S]);
        assertEquals(16, view.tileSettings[0][S + 12][S + 10]);
        assertEquals(7, MapRegion.overlayIds[0][S + 12][S + 10]);
        assertEquals(1, MapRegion.overlayRotations[0][S + 12][S + 10]);
        assertEquals(3, MapRegion.underlayIds[0][S + 12][S + 10]);
        int[][] flags = view.collisionMaps[0].flags;
        // the wall on the west side of its tile, seen from both tiles
        assertEquals(0, LocationKey.getObjectId(key(0, S + 5, S + 5)));
        // The mask keeps the low 16 bits, so flags outside the wall bits are ignored.
        assertEquals(1 | 1 << 10, flags[S + 5][S + 5] & 0xFFFF);
        assertEquals(4 | 4 << 10, flags[S + 4][S + 5] & 0xFFFF);
        // the 2 x 1 table turned once covers 1 x 2
        assertEquals(1, LocationKey.getObjectId(key(2, S + 8, S + 8)));
        // The covered tile is one step in y, and the tile one step in x stays free.
        assertTrue((flags[S + 8][S + 9] & 0x100) != 0);
        assertEquals(0, flags[S + 9][S + 8] & 0x100);
        // The low bits hold 10, the same type that placeLocation is given for this object, and the
        // turn of 1 sits at bit 6.
        assertEquals(10 + (1 << 6), view.scene.getObjectConfig(0, S + 8, S + 8, key(2, S + 8, S + 8)));
        // the rug blocks as a floor decoration, not projectiles
        assertEquals(2, LocationKey.getObjectId(key(22, S + 6, S + 6)));
        // The rug's tile has exactly 0x200 and no other flag.
        assertEquals(0x200, flags[S + 6][S + 6]);
        // the crate on plane 1 over a bridge tile collides on plane 0
        assertEquals(3, LocationKey.getObjectId(view.scene.getGameObjectKey(1, S + 20, S + 20)));
        assertTrue((flags[S + 20][S + 20] & 0x100) != 0);
        assertEquals(0, view.collisionMaps[1].flags[S + 20][S + 20] & 0x100);
        // the animated fire is a DynamicLocation that builds its model
        SceneObject fire = view.scene.tile(0, S + 30, S + 30).gameObjects.get(0).object;
        assertInstanceOf(DynamicLocation.class, fire);
        assertEquals(ModelData.load(SampleModels.STRIP).vertexCount, fire.getVariant().vertexCount);
        // terrain clears "not loaded" inside the region only; regions 49 and 51 have no map
        assertEquals(0, flags[S + 40][S + 40] & 0x1000000);
        assertTrue((flags[S - 5][S + 40] & 0x1000000) != 0);
    }

    @Test
    void placeLocationAddsAndRemovesLocationsWithTheirCollision() {
        int[][] flags = view.collisionMaps[0].flags;
        // An id of -1 removes the table, together with its key, its collision and its entry on the
        // tile it covered.
        MapTiles.placeLocation(view, 0, 2, S + 8, S + 8, -1, 0, 10, -1);
        assertEquals(0, key(2, S + 8, S + 8));
        assertEquals(0, flags[S + 8][S + 9]);
        assertTrue(view.scene.tile(0, S + 8, S + 9).gameObjects.isEmpty());
        // Placed unturned at 50, 50, the 2 x 1 table also blocks 51, 50, and its removal clears
        // both tiles.
        MapTiles.placeLocation(view, 0, 2, 50, 50, 1, 0, 10, -1);
        assertEquals(1, LocationKey.getObjectId(key(2, 50, 50)));
        assertTrue((flags[51][50] & 0x100) != 0);
        MapTiles.placeLocation(view, 0, 2, 50, 50, -1, 0, 10, -1);
        assertEquals(0, flags[51][50] & 0x100);
        assertEquals(0, flags[50][50] & 0x100);
        // Removing the wall also clears the flag it set on the neighbouring tile.
        MapTiles.placeLocation(view, 0, 0, S + 5, S + 5, -1, 0, 0, -1);
        assertEquals(0, key(0, S + 5, S + 5));
        assertEquals(0, flags[S + 4][S + 5]);
    }

    @Test
    void aLoadElsewhereClearsTheLastRegion() throws Exception {
        // Region 3000, 3000 has no map, so the walls, heights and loaded state from region 50, 50
        // are reset.
        Js5CacheTest.runUntil(() -> MapRegion.loadRegion(3000, 3000, 0, false));
        assertEquals(0, view.scene.getWallKey(0, S + 5, S + 5));
        assertTrue((view.collisionMaps[0].flags[S + 5][S + 5] & 0x1000000) != 0);
        assertEquals(0, view.tileHeights[0][S + 10][S + 10]);
    }

    @Test
    void aGroundItemGivesItsItemsModelForItsQuantity() {
        // item 1 shows model 2, and its stack variant 3 (model 1) from 5 up
        TileItem coins = new TileItem(1, 1);
        assertEquals(ModelData.load(SampleModels.QUAD).faceCount, coins.getVariant().faceCount);
        // A quantity of 5 reaches the stack variant's threshold and switches the model.
        coins.setQuantity(5);
        assertEquals(ModelData.load(SampleModels.PYRAMID).faceCount, coins.getVariant().faceCount);
        coins.setX(S + 5);
        coins.setY(S + 5);
        // The tile is found from plane 0 at the item's scene x and y.
        assertSame(view.scene.getTiles()[0][S + 5][S + 5], coins.getTile());
    }
}
