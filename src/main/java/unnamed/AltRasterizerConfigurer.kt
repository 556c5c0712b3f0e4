package unnamed

import com.gallara.draw.widget.components.Rasterizer

object AltRasterizerConfigurer {
    /**
     * Configures the rasterizer at bounds (8, 38), with dimensions 135, 25
     */
    fun configureRasterizer(rasterBuilder: Rasterizer.RasterBuilder) {
        // Shares bounds and colours with the frame rasterizer, but is only 25 high.
        rasterBuilder.setPrimary { 135 }
        rasterBuilder.setSecondary { 25 }
        rasterBuilder.setColorList { listOf(2894114, 7299663, 3551014) }
        rasterBuilder.setBounds { WidgetPosition(8, 38) }
    }
}
