package unnamed;

/**
 * Texture pixels and facts by texture id, for the rasterizer.
 */
public interface TextureSource {
    int[] getPixels(int id);

    int getSpriteSize(int id);

    boolean hasAlpha(int id);

    boolean isLowQuality(int id);
}
