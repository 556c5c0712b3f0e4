package unnamed

import com.gallara.draw.widget.components.Rasterizer

/**
 * Adds both rasters before the button; the call order is the order in which they are added to the
 * container.
 */
object WidgetConfigurer : Function1<WidgetContainer, Unit> {
    override operator fun invoke(p1: WidgetContainer) {
        Rasterizer.RasterBuilder.addRasterizer(p1, RasterizerConfigurerA)
        Rasterizer.RasterBuilder.addRasterizer(p1, RasterizerConfigurerB)
        WidgetBuilders.ButtonBuilder.addButton(p1, WidgetBuilderConfigurer)
    }

}
