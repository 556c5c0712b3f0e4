/*
 * Fills a scroll panel for one row. It first sets the panel offset from the constructor's
 * coordinates. It then adds a raster, two text entries, a sprite grid and a final text entry, each
 * shaped by its own configurator.
 */
package unnamed

import com.gallara.draw.widget.components.Rasterizer
import com.gallara.draw.widget.components.Text

class PanelBuilder(private val offsetX: Int, private val offsetY: Int) : Function1<ScrollPanel, Unit> {
    override fun invoke(panel: ScrollPanel) {
        // A new RowPanelBounds is built on each invoke from the stored offsets, so one builder
        // applies the same shift to any panel it fills.
        panel.setPanelOffset(RowPanelBounds(offsetX, offsetY))
        Rasterizer.RasterBuilder.addRaster(panel, 50, 1, 0, 35, false, ViewRasterConfigurer)
        Text.TextBuilder.addText(panel, 50, 1, 0, 26, RowTitleConfigurer)
        Text.TextBuilder.addText(panel, 50, 1, 0, 26, SubtitleConfigurer)
        SpriteWidgetBuilder.getInstance().addSpriteGrid(panel, 50, 1, 0, 17, false, RowButtonSpriteConfigurer)
        Text.TextBuilder.addText(panel, 50, 1, 0, 26, FreeLabelConfigurator)
    }
}
