package unnamed

import com.gallara.draw.widget.components.Rasterizer

object FrameRasterizerConfigurer {
    /**
     * Configures the rasterizer at bounds (8, 38), with dimensions 135, 284
     */
    fun configureRasterizer(rasterBuilder: Rasterizer.RasterBuilder) {
        // Same colours as the other rasterizers; this one is 284 high versus 25 for the alt one.
        rasterBuilder.setPrimary { 135 }
        rasterBuilder.setSecondary { 284 }
        rasterBuilder.setColorList { listOf(2894114, 7299663, 3551014) }
        rasterBuilder.setBounds { WidgetPosition(8, 38) }
    }
}
