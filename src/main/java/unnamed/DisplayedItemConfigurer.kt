/*
 * Configures widgets by passing suppliers and provider objects to builders. PartyTabConfigurer
 * sets a tab button's sprites, tooltip, position and label text from its index.
 * InviteRowConfigurer adds two rasterizers and then a button to a container, in that order.
 * DisplayedItemConfigurer binds an item widget's width, height, options and bounds to provider
 * objects.
 */
package unnamed

import com.gallara.draw.widget.components.Text
import com.gallara.draw.widget.components.Rasterizer

class PartyTabConfigurer(private val partyInterface: PartyInterface) {
    /**
     * Configures the tab at the given index
     */
    fun configure(builder: WidgetBuilders.ButtonBuilder, index: Int) {
        // Tab 0 uses sprite 2666 for both states; other tabs use 2664 and hover sprite 2665.
        builder.setSpriteIdSupplier { if (index == 0) 2666 else 2664 }
        builder.setHoverSpriteIdSupplier { if (index == 0) 2666 else 2665 }
        // Each lambda reads partyInterface.tabNames when it runs, not at configure time. So the
        // tooltip and label show the names as they are at that moment.
        builder.setTooltipSupplier { partyInterface.tabNames[index] }
        builder.setBounds { WidgetPosition(160, 40) }
        builder.setTextBuilderLambda {
            it.setLabel { partyInterface.tabNames[index] }
            it.setColor { 0xff981f }
            it.setFontType { Text.FontType.REGULAR }
            it.setBounds { WidgetPosition(41, 5) }
        }
    }
}

object InviteRowConfigurer : Function1<WidgetContainer, Unit> {
    override operator fun invoke(container: WidgetContainer) {
        Rasterizer.RasterBuilder.addRasterizer(container, InviteRowFillConfigurer)
        Rasterizer.RasterBuilder.addRasterizer(container, InviteRowOverlayConfigurer)
        WidgetBuilders.ButtonBuilder.addButton(container, InviteButtonConfigurer)
    }

}

internal object DisplayedItemConfigurer : (ItemWidgetBuilder.ItemConfig) -> Unit {
    override fun invoke(config: ItemWidgetBuilder.ItemConfig) {
        config.bindWidth(DisplayedItemColumnsProvider)
        config.bindHeight(DisplayedItemRowsProvider)
        config.bindOptions(DisplayedItemOptionsProvider)
        config.bindBounds(DisplayedItemBoundsProvider)
    }
}
