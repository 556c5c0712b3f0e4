package unnamed

import com.gallara.draw.widget.components.Rasterizer

/**
 * Sets a 25-high rasterizer at (144, 38), with its width taken from ListWidth.
 */
object RasterizerConfigurer {
    fun configureRasterizer(l: Rasterizer.RasterBuilder) {
        l.setPrimary(ListWidth)
        l.setSecondary { 25 }
        l.setIds { listOf(2894114, 7299663, 3551014) }
        l.setBounds { Position2(144, 38) }
    }
}
