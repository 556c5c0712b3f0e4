package unnamed

import com.gallara.draw.widget.components.Rasterizer

/**
 * Sets a 25-high rasterizer at (144, 38), with its width taken from ListWidth.
 */
object ListRasterizerConfigurer {
    fun configureRasterizer(rasterBuilder: Rasterizer.RasterBuilder) {
        rasterBuilder.setPrimary(ListWidth)
        rasterBuilder.setSecondary { 25 }
        rasterBuilder.setColorList { listOf(2894114, 7299663, 3551014) }
        rasterBuilder.setBounds { WidgetPosition(144, 38) }
    }
}

/**
 * Rasterizer reads its colours live from the holder but fixed values otherwise.
 */
internal object RasterizerConfigurer : (Rasterizer.RasterBuilder) -> Unit {
    override fun invoke(rasterBuilder: Rasterizer.RasterBuilder) {
        rasterBuilder.bindColors(ToolboxRasterColorsProvider)
        rasterBuilder.bindWidth(ToolboxRasterWidthProvider)
        rasterBuilder.bindHeight(ToolboxRasterHeightProvider)
        // Bounds stay at the origin whatever colours the holder gives.
        rasterBuilder.bindBounds(ToolboxRasterBoundsProvider)
    }
}
