/*
 * Same width and count as IconRasterConfigurer, but another color and y 289 instead of 288.
 */
package unnamed

import com.gallara.draw.widget.components.Rasterizer

val SlotRasterConfigurer: Rasterizer.RasterBuilder.() -> Unit = {
    setWidth { 133 }
    setCount { 1 }
    setColor { 0x2C2922 }
    setBounds { Vec2(9, 289) }
}
