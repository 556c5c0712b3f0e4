package unnamed

import com.gallara.draw.widget.components.Rasterizer

/**
 * Sets a 25-high rasterizer at (144, 38), with its width taken from ListWidth.
 */
object ListRasterizerConfigurer {
    fun configureRasterizer(rasterBuilder: Rasterizer.RasterBuilder) {
        rasterBuilder.setPrimary(ListWidth)
        rasterBuilder.setSecondary { 25 }
        rasterBuilder.setIds { listOf(2894114, 7299663, 3551014) }
        rasterBuilder.setBounds { Position2(144, 38) }
    }
}

/**
 * Rasterizer reads item ids live from the holder but fixed values otherwise.
 */
internal object RasterizerConfigurer : (Rasterizer.RasterBuilder) -> Unit {
    override fun invoke(rasterBuilder: Rasterizer.RasterBuilder) {
        rasterBuilder.bindItemIds(ToolboxRasterColorsProvider)
        rasterBuilder.bindValueA(ToolboxRasterWidthProvider)
        rasterBuilder.bindValueB(ToolboxRasterHeightProvider)
        // Bounds stay at the origin regardless of how many item ids exist.
        rasterBuilder.bindBounds(ToolboxRasterBoundsProvider)
    }
}
