/*
 * Holds the map state for one view of a scene: tile heights, tile settings, occupancy and one
 * collision map per plane, plus a WorldScene built over the same height array. The root view has
 * id -1, and for any other id the collision maps are given the not-root flag. The accessors for
 * players, NPCs, ground items, projectiles and graphics objects keep no state of their own in the
 * view. They read straight from the client instance, so every view returns the same lists.
 */
package unnamed;

import com.gallara.Client;

import net.runelite.api.Actor;
import net.runelite.api.CollisionData;
import net.runelite.api.IndexedObjectSet;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Projectile;
import net.runelite.api.Tile;
import net.runelite.rs.api.RSIterableNodeHashTable;
import net.runelite.rs.api.RSNodeDeque;
import net.runelite.rs.api.RSProjectile;
import net.runelite.rs.api.RSScene;
import net.runelite.rs.api.RSWorldView;

import org.jetbrains.annotations.Nullable;

public class WorldView extends SceneNode implements RSWorldView {

    public int id;
    public WorldScene scene;
    public int[][] occupiedTiles;
    public int[][][] tileHeights;
    public byte[][][] tileSettings;
    /**
     * Four entries, one for each plane 0..3, filled by the constructor.
     */
    public CollisionMap[] collisionMaps = new CollisionMap[4];
    public int plane;
    public int sizeX;
    public int sizeY;
    public int baseX;
    public int baseY;

    public WorldView(int id, int sizeX, int sizeY, int numLevels, BuildMode buildMode) {
        this.id = id;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.occupiedTiles = new int[sizeX][sizeY];
        // The plane count is fixed at four here whatever numLevels is; numLevels is passed only to
        // the scene.
        this.tileSettings = new byte[4][sizeX][sizeY];
        // Heights are one larger in each axis than the tile grid, so indices 0..sizeX and 0..sizeY
        // are valid. The same array is passed to the scene, so the view and the scene share it.
        this.tileHeights = new int[4][sizeX + 1][sizeY + 1];

        boolean notRoot = id != -1;
        for (int h = 0; h < 4; ++h) {
            this.collisionMaps[h] = new CollisionMap(sizeX, sizeY, notRoot);
        }

        this.scene = new WorldScene(id, 4, sizeX, sizeY, numLevels, buildMode, this.tileHeights);
    }

    boolean isRoot() {
        return this.id == -1;
    }

    @Override
    public int getId() {
        return this.id;
    }

    public boolean isTopLevel() {
        return this.isRoot();
    }

    @Override
    public RSScene getScene() {
        return this.scene;
    }

    @Override
    public IndexedObjectSet<? extends Player> players() {
        // A new set is built on each call from the client's player array, index array and count.
        return new IndexedObjectSet(Client.instance.players, Client.instance.playerIndices, Client.instance.playerCount);
    }

    @Override
    public IndexedObjectSet<? extends NPC> npcs() {
        return new IndexedObjectSet(Client.instance.npcs, Client.instance.npcIndices, Client.instance.npcCount);
    }

    public RSIterableNodeHashTable getRSWorldEntities() {
        return null;
    }

    @Override
    public RSNodeDeque[][][] getGroundItems() {
        return Client.instance.groundItems;
    }

    public RSProjectile newProjectile(int x, int y, int z, int startCycle, int targetCycle, int heightOffset, int startHeight, int endHeight, int ax, int ay, int az) {
        return null;
    }

    @Override
    public RSNodeDeque getProjectiles() {
        return Client.instance.projectiles;
    }

    @Override
    public RSNodeDeque getGraphicsObjects() {
        return Client.instance.graphicsObjects;
    }

    @Nullable
    public Tile getSelectedSceneTile() {
        // The selected coordinates always come from the top-level view's scene, while the tile is
        // read from this view's scene and plane. A -1 in either coordinate means nothing is
        // selected.
        int tileX = Client.topLevelWorldView.scene.selectedX;
        int tileY = Client.topLevelWorldView.scene.selectedY;
        if (tileX != -1 && tileY != -1) {
            return this.getScene().getTiles()[this.getPlane()][tileX][tileY];
        } else {
            return null;
        }
    }

    public CollisionData[] getCollisionMaps() {
        return this.collisionMaps;
    }

    @Override
    public int getPlane() {
        return this.plane;
    }

    public int[][] getOccupiedTilesTick() {
        return this.occupiedTiles;
    }

    public int[][][] getTileHeights() {
        return this.tileHeights;
    }

    public byte[][][] getTileSettings() {
        return this.tileSettings;
    }

    // Reported size is fixed, independent of sizeX/sizeY
    public int getSizeX() {
        return 104;
    }

    public int getSizeY() {
        return 104;
    }

    public int getBaseX() {
        return this.baseX;
    }

    public int getBaseY() {
        return this.baseY;
    }

    public Projectile createProjectile(int id, int plane, int x, int y, int zOffset, int startCycle, int endCycle, int slope, int startHeight, int endHeight, @Nullable Actor target, int targetX, int targetY) {
        return null;
    }

    public boolean isInstance() {
        return Client.instance.inInstance;
    }

    public int[][][] getInstanceTemplateChunks() {
        return Client.instance.instanceTemplateChunks;
    }

    public int[] getMapRegions() {
        return Client.instance.mapRegions;
    }

    /**
     * Clears the collision maps of all four planes; the manager calls this on the current view
     * when it is cleared.
     */
    void clearCollisionMaps() {
        for (int h = 0; h < 4; ++h) {
            this.collisionMaps[h].clear();
        }
    }
}
