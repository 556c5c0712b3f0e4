/*
 * Configures a raster builder: width 288, count 284, three colors, placed at (144, 38).
 */
package unnamed

import com.gallara.draw.widget.components.Rasterizer

val FrameRasterConfigurer: Rasterizer.RasterBuilder.() -> Unit = {
    setWidth { 288 }
    setCount { 284 }
    setColors { listOf(0x2C2922, 0x6F624F, 0x362F26) }
    setBounds { Vec2(144, 38) }
}
