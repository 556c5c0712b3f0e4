package unnamed

import com.gallara.draw.widget.components.Rasterizer

object FrameRasterizerConfigurer {
    /**
     * Configures the rasterizer at bounds (8, 38), with dimensions 135, 284
     */
    fun configureRasterizer(l: Rasterizer.RasterBuilder) {
        // Same ids as the other rasterizers; this one is 284 high versus 25 for the alt one.
        l.setPrimary { 135 }
        l.setSecondary { 284 }
        l.setIds { listOf(2894114, 7299663, 3551014) }
        l.setBounds { WidgetPosition(8, 38) }
    }
}
