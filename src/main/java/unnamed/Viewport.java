package unnamed;

import com.gallara.Client;

/**
 * The 3D viewport: Client's viewport area. A point at view-space (x, y, z) lands on screen at
 * centre + coordinate × zoom / z.
 */
public class Viewport {
    /** Screen pixels per view-space unit at depth 1. */
    public static int zoom3d = 512;

    public static int getCenterX() {
        // Integer halving: width 765 gives a centre of 382.
        return Client.viewportWidth / 2;
    }

    public static int getCenterY() {
        return Client.viewportHeight / 2;
    }

    public static int get3dZoom() {
        return zoom3d;
    }

    /** The last column: screen x beyond it is outside the viewport. */
    public static int getMaxX() {
        // Columns run from 0 to width - 1, so width 512 gives 511.
        return Client.viewportWidth - 1;
    }
}
