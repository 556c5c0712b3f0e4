package unnamed;

import net.runelite.api.Tile;
import net.runelite.rs.api.RSScene;

/**
 * The scene of one world view: a planes × sizeX × sizeY grid of tiles over the view's tile heights.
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

    public WorldScene(int worldViewId, int planes, int sizeX, int sizeY, int numLevels, BuildMode buildMode, int[][][] tileHeights) {
        this.worldViewId = worldViewId;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.numLevels = numLevels;
        this.buildMode = buildMode;
        this.tileHeights = tileHeights;
        this.tiles = new Tile[planes][sizeX][sizeY];
    }

    @Override
    public Tile[][][] getTiles() {
        return tiles;
    }
}
