package unnamed

import com.gallara.draw.widget.components.Rasterizer

/**
 * Rasterizer reads item ids live from the holder but fixed values otherwise.
 */
internal object RasterizerConfigurer : (Rasterizer.RasterBuilder) -> Unit {
    override fun invoke(rasterBuilder: Rasterizer.RasterBuilder) {
        rasterBuilder.bindItemIds(ItemIdListProvider)
        rasterBuilder.bindValueA(Value449Provider)
        rasterBuilder.bindValueB(Value50Provider)
        // Bounds stay at the origin regardless of how many item ids exist.
        rasterBuilder.bindBounds(ZeroBoundsProvider)
    }
}
