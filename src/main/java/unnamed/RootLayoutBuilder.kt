/*
 * Builds a root layout: it sets the container's title, then adds one non-closable panel holding a
 * spaced button grid, an item whose width, height, offsets and bounds are each bound to a
 * supplier, and a small-font text element that starts disabled.
 */
package unnamed

import com.gallara.draw.widget.components.Text
import com.gallara.draw.widget.components.Text.TextBuilder

object RootLayoutBuilder {

    fun configure(rootContainer: WidgetContainer) {
        rootContainer.setTitle(ShopItemsTitleSupplier)

        // The fourth size argument is left at its default
        UiHelper.addPanel(rootContainer, 435, 206, closable = false) { panelContainer ->
            // The fifth grid argument is left at its default
            WidgetBuilders.addSpacedButtonGrid(panelContainer, 80, 8, 5, ascending = false, block = ItemEntryConfigurer)

            // The item's size, offsets and bounds come from suppliers, not fixed numbers.
            addItem(panelContainer) { itemConfig ->
                itemConfig.bindWidth(ItemColumnsSupplier)
                itemConfig.bindHeight(ItemRowsSupplier)
                itemConfig.bindOffsetX(ItemSpacingXSupplier)
                itemConfig.bindOffsetY(ItemSpacingYSupplier)
                itemConfig.bindBounds(ItemSlotBoundsSupplier)
            }

            TextBuilder.instance.addText(
                panelContainer,
                80,
                8,
                53,
                48
            ) { sectionConfig, currentStock ->
                sectionConfig.setText {
                    "<cimg=3996>999"
                }
                sectionConfig.setFontType {
                    Text.FontType.SMALL
                }
                sectionConfig.setEnabled {
                    false
                }
                sectionConfig.setColor {
                    0xFFFFFF
                }
                sectionConfig.setBounds {
                    WidgetPosition(12, 43)
                }
            }
        }
    }
}
