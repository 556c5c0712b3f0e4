package unnamed;

/**
 * Tables and settings of the rasterizer. No 3D drawing is done (renderer stand-in): the texture cache
 * and the brightness are kept here for it, and the brightness is handed on to the texture cache.
 */
public class Display {
    /** 65536 × cos(i × π / 1024): index 1024 is half a turn. */
    public static final int[] cosine = new int[2048];

    static {
        for (int i = 0; i < cosine.length; i++) {
            cosine[i] = (int) (65536.0 * Math.cos(i * Math.PI / 1024));
        }
    }

    public static TextureCache textureCache;
    public static double brightness;

    public static void setTextureCache(TextureCache cache) {
        textureCache = cache;
    }

    public static void setBrightness(double value) {
        brightness = value;
        if (textureCache != null) {
            textureCache.setBrightness(value);
        }
    }
}
