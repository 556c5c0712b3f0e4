package unnamed

import com.gallara.draw.widget.components.Rasterizer

object AltRasterizerConfigurer {
    /**
     * Configures the rasterizer at bounds (8, 38), with dimensions 135, 25
     */
    fun configureRasterizer(l: Rasterizer.RasterBuilder) {
        // Shares bounds and ids with the frame rasterizer, but is only 25 high.
        l.setPrimary { 135 }
        l.setSecondary { 25 }
        l.setIds { listOf(2894114, 7299663, 3551014) }
        l.setBounds { WidgetPosition(8, 38) }
    }
}
