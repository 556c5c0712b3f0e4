package unnamed;

/**
 * Tables and settings of the rasterizer. No 3D drawing is done (renderer stand-in): the texture cache
 * and the brightness are kept here for it, and the brightness is handed on to the texture cache; the
 * triangle fillers only fill flat 2D triangles.
 */
public class Display {
    /** 65536 × cos(i × π / 1024): index 1024 is half a turn. */
    public static final int[] cosine = new int[2048];

    static {
        for (int i = 0; i < cosine.length; i++) {
            // Example: index 0 gives 65536; index 512, a quarter turn, gives 0.
            cosine[i] = (int) (65536.0 * Math.cos(i * Math.PI / 1024));
        }
    }

    public static final Rasterizer rasterizer = new Rasterizer();
    public static double brightness;

    public static void setTextureCache(TextureCache cache) {
        rasterizer.textureLoader = cache;
    }

    public static void setBrightness(double value) {
        brightness = value;
        // The loader may not be set yet, and setTextureCache does not pass on the brightness kept
        // here to a loader set later.
        if (rasterizer.textureLoader != null) {
            rasterizer.textureLoader.setBrightness(value);
        }
    }

    /** The triangle filler's state: transparency (0 = opaque, 255 = clear), edge clipping, textures. */
    public static class Rasterizer {
        public int alpha;
        /** Set when a corner is off screen; the filler does not read it: it always clips to the Raster clip. */
        public boolean clipEdges;
        public TextureCache textureLoader;
    }

    /** Depth of a view-space z: 1 / z, which (unlike z) changes linearly across the screen. */
    public static float toDepth(int z) {
        // A z of 0 gives Infinity, not an exception, since this is float division.
        return 1.0f / z;
    }

    /**
     * Renderer stand-in: fills the triangle on the Raster target in one colour, c0 (0xRRGGBB); depths
     * and the other corners' colours are not used (no shading, no depth test).
     */
    public static void drawGouraudTriangle(int y0, int y1, int y2, int x0, int x1, int x2, float d0, float d1, float d2, int c0, int c1, int c2) {
        // Walks the corners' bounding box, clipped to the Raster clip (top inclusive, bottom
        // exclusive).
        for (int y = Math.max(Math.min(y0, Math.min(y1, y2)), Raster.clipTop); y <= Math.max(y0, Math.max(y1, y2)) && y < Raster.clipBottom; y++) {
            for (int x = Math.max(Math.min(x0, Math.min(x1, x2)), Raster.clipLeft); x <= Math.max(x0, Math.max(x1, x2)) && x < Raster.clipRight; x++) {
                if (WorldScene.isPointInTriangle(x, y, y0, y1, y2, x0, x1, x2)) {
                    // Alpha 0 plots at weight 256 (opaque); alpha 255 plots at weight 1.
                    Raster.plot(x, y, c0, 256 - rasterizer.alpha);
                }
            }
        }
    }

    /** Renderer stand-in: draws as drawGouraudTriangle; the texture and its coordinates (t...) are not used. */
    public static void drawTexturedTriangle(int y0, int y1, int y2, int x0, int x1, int x2, float d0, float d1, float d2, int c0, int c1, int c2,
            int tx0, int tx1, int tx2, int ty0, int ty1, int ty2, int tz0, int tz1, int tz2, int textureId) {
        drawGouraudTriangle(y0, y1, y2, x0, x1, x2, d0, d1, d2, c0, c1, c2);
    }
}
