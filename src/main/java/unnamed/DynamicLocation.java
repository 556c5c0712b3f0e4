package unnamed;

/**
 * A location whose look can change while it stands: one with an animation or with transforms. It
 * keeps where it stands and builds its model when asked, from the definition its transforms pick
 * now. The animation (animationId, started at a random frame when randomStart) is the renderer's to
 * run; no 3D drawing is done here. parent is always null where locations are placed.
 */
public class DynamicLocation extends SceneObject {
    final WorldView worldView;
    final int objectId;
    final int type;
    final int orientation;
    final int plane;
    final int x;
    final int y;
    final int animationId;
    final boolean randomStart;

    /**
     * parent is not stored.
     */
    public DynamicLocation(WorldView worldView, int objectId, int type, int orientation, int plane, int x, int y, int animationId, boolean randomStart, SceneObject parent) {
        this.worldView = worldView;
        this.objectId = objectId;
        this.type = type;
        this.orientation = orientation;
        this.plane = plane;
        this.x = x;
        this.y = y;
        this.animationId = animationId;
        this.randomStart = randomStart;
    }

    /** Null when the transforms pick nothing or the model is not loaded. */
    @Override
    public Model getVariant() {
        MapLocation location = MapLocation.forId(objectId);
        // Only a location with transforms is swapped, and the pick can be null.
        if (location.transforms != null) {
            location = location.transform();
        }
        if (location == null) {
            return null;
        }
        int[][] heights = worldView.tileHeights[plane];
        // Converts the tile to world units, 128 per tile plus 64 for the centre, so x 3 gives 448;
        // the height is the one stored at the tile.
        return location.getModel(type, orientation, heights, (x << 7) + 64, heights[x][y], (y << 7) + 64);
    }
}
