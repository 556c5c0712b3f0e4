package unnamed;

/**
 * Texture pixels and facts by texture id, for the rasterizer.
 */
public interface TextureSource {
    int[] getPixels(int id);

    int getSpriteSize(int id);

    boolean hasAlpha(int id);

    boolean isLowQuality(int id);

    /** The mean of the texture's pixels, channel by channel (0xRRGGBB); 0 while its pixels are not there. */
    default int getAverageColor(int id) {
        int[] pixels = getPixels(id);
        // An empty array also gives 0, which avoids dividing by zero.
        if (pixels == null || pixels.length == 0) {
            return 0;
        }
        long r = 0, g = 0, b = 0;
        for (int p : pixels) {
            r += p >> 16 & 0xFF;
            g += p >> 8 & 0xFF;
            b += p & 0xFF;
        }
        // Integer division truncates each mean. Pixels 0x000000 and 0x0000FF average to 0x00007F.
        return (int) (r / pixels.length) << 16 | (int) (g / pixels.length) << 8 | (int) (b / pixels.length);
    }
}
