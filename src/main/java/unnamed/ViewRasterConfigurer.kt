/*
 * Configures a 268 by 35 raster with the tooltip "View", whose colors depend on whether the row
 * index is even.
 */
package unnamed

import com.gallara.draw.widget.components.Rasterizer

object ViewRasterConfigurer : (Rasterizer.RasterBuilder, Int) -> Unit {
    override fun invoke(builder: Rasterizer.RasterBuilder, index: Int) {
        builder.setWidth { 268 }
        builder.setHeight { 35 }
        builder.setPosition { WidgetPosition(-1, -1) }
        // Alternate the shade between even and odd rows
        val tint = if (index % 2 == 0) 0x3a3229 else 0x413b31
        // The first color stays 0 and the other two share the tint, so index 3 yields 0x413b31
        // twice.
        builder.setColors { listOf(0, tint, tint) }
        builder.setTooltip { "View" }
    }
}
