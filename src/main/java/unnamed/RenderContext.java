package unnamed;

/**
 * What a face rasterizer draws with; the only rasterizer (NullFaceRasterizer) ignores it.
 */
public interface RenderContext {
}
