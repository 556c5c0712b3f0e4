/*
 * Configures a raster builder with width 133, count 1 and one color at (9, 288).
 */
package unnamed

import com.gallara.draw.widget.components.Rasterizer

val IconRasterConfigurer: Rasterizer.RasterBuilder.() -> Unit = {
    setWidth { 133 }
    setCount { 1 }
    setColor { 0x6F624F }
    setBounds { Vec2(9, 288) }
}
