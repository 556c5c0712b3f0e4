/*
 * Fills the shop panel from one instruction stream: a refresh flag, a coin sprite and, on a full
 * load, the shop name, an item count and the prices. Then come the player's coins and the
 * selected-item panel. update reads the fields in that exact order and hands the tail to
 * updateItemPanel. ShopSearchHandler also calls updateItemPanel, with an offset, so the fields
 * after the coins must match for both callers. When the flag is 1, only the coins and the
 * selected-item panel are refreshed.
 */
package unnamed

import com.gallara.Client
import kotlin.math.ceil
import net.runelite.client.util.QuantityFormatter

class ShopPanelUpdater : Instruction {
    override fun update(ctx: InstructionContext): Nothing? {
        val update = ctx.readInt() == 1
        val coinSprite = ctx.readInt()

        if (!update) {
            val shopName = ctx.readString()
            Widget.widgets[63240].text = "Shop - $shopName"
            Widget.widgets[63243].normalSprite = SpriteCache.get(coinSprite)
            val items = ctx.readInt()
            // The grid is nine items per row at 77 units each, with a floor of 207: 20 items give
            // 3 rows and 231, while 5 items give 77, which is raised to 207.
            val scrollbarHeight = (ceil(items / 9.0) * 77).toInt()
            Widget.widgets[46771].scrollLimit = scrollbarHeight.coerceAtLeast(207)
            // Update item data
            for (i in 0 until 80) {
                // All 80 slots are visited so that slots left over from a larger shop get hidden.
                // A price is read only for a shown slot, so this reads one int per slot below
                // items, and at most 80.
                val hidden = i >= items
                Widget.widgets[46772 + i].hidden = hidden
                Widget.widgets[46853 + i].hidden = hidden
                if (!hidden) {
                    val price = ctx.readInt()
                    Widget.widgets[46853 + i].text = if (price == 0) {
                        "<cimg=$coinSprite>Free"
                    } else {
                        "<cimg=$coinSprite> $price"
                    }
                }
            }
        }

        val playerCoins = ctx.readInt()
        Widget.widgets[14968].text = "Total: <cimg=$coinSprite> ${QuantityFormatter.formatNumber(playerCoins.toLong())}"
        Widget.widgets[14968].x = 0
        Widget.widgets[14948].width = 449

        // Offset 0 leaves the panel widgets in place; the search layout passes 91 instead.
        updateItemPanel(ctx, coinSprite, offset = 0)


        return null
    }

    companion object {

        fun updateItemPanel(ctx: InstructionContext, coinSprite: Int, offset: Int) {
            // Any value but 1 counts as no selection, and the four item fields are then not read.
            val itemSelected = ctx.readInt() == 1

            // Each button at an even id is paired with the widget right after it, and both are
            // shifted by the offset.
            ShopItemsMenu.minusLabels.forEachIndexed { index, label ->
                setSlot(14960 + 2 * index, tooltip = label, !itemSelected, offset)
                Widget.widgets[14960 + 1 + 2 * index].x = -offset
            }

            ShopItemsMenu.plusLabels.forEachIndexed { index, label ->
                setSlot(14954 + 2 * index, tooltip = label, !itemSelected, offset)
                Widget.widgets[14954 + 1 + 2 * index].x = -offset
            }

            Widget.widgets[14969].x = -offset // Item on display

            if (itemSelected) {
                // These four fields follow only when an item is selected (1).
                val itemId = ctx.readInt()
                val quantity = ctx.readInt()
                val itemDescription = ctx.readString()
                val price = ctx.readInt()

                Widget.widgets[14949].normalSprite = SpriteCache.get(2531) // layout
                // The name is wrapped to a narrower width when the panel is shifted, then cut to
                // one line.
                val name = TextFormatter.wrap(
                    Client.smallFont,
                    ItemDefinition.lookup(itemId).name,
                    width = if (offset == 0) 300 else 130
                ).wrapText(lines = 1)
                Widget.widgets[14950].text = name
                val description = TextFormatter.wrap(
                    Client.regularFont,
                    itemDescription,
                    width = if (offset == 0) 300 else 120,
                ).wrapText(lines = 2)
                Widget.widgets[14951].text = description
                Widget.widgets[14952].normalSprite = SpriteCache.get(2662) // buy button
                Widget.widgets[14952].hoverSprite = SpriteCache.get(2663)
                Widget.widgets[14952].x = -offset // Button
                Widget.widgets[14953].text = if (price == 0) "Take" else "Buy"
                Widget.widgets[14953].x = -offset
                Widget.widgets[14952].tooltip = if (price == 0) "Take" else "Buy"
                Widget.widgets[14966].text = "" + quantity
                Widget.widgets[14967].text = "Cost: <cimg=${coinSprite}> ${QuantityFormatter.formatNumber(price.toLong())}" // item price
                Widget.widgets[14966].x = -offset // Item amount text
                Widget.widgets[14967].x = -offset // Item price text
                Widget.widgets[14969].hidden = false
                // Item widgets take the id plus 1, the same shift ShopContainerLoader applies.
                Widget.widgets[14969].slotIds = intArrayOf(itemId + 1)
            } else {
                // Resets the panel to its empty state and hides the displayed item, so an earlier
                // selection does not stay on screen.
                Widget.widgets[14949].normalSprite = SpriteCache.get(2531) // layout background
                Widget.widgets[14950].text = "Select an Item"
                Widget.widgets[14951].text = ""
                Widget.widgets[14952].apply {
                    normalSprite = SpriteCache.get(3997) // disabled buy button
                    hoverSprite = SpriteCache.get(3997)
                    tooltip = ""
                }
                Widget.widgets[14952].x = -offset
                Widget.widgets[14953].text = "N/A" // buy button text
                Widget.widgets[14967].text = "Cost: <cimg=${coinSprite}> ?" // item price
                Widget.widgets[14966].text = "0" // amount
                Widget.widgets[14953].x = -offset
                Widget.widgets[14967].x = -offset
                Widget.widgets[14966].x = -offset
                Widget.widgets[14969].hidden = true
            }
        }

        fun String.wrapText(lines: Int = 2): String {
            val textLines: List<String> = this.split("\\n")
            return if (textLines.size > lines) {
                val subject: String = textLines.take(lines).joinToString("\\n")
                val pos: Int = subject.lastIndexOf(' ')
                if (pos != -1) {
                    subject.substring(0, pos).trimEnd() + "..."
                } else {
                    subject + "..."
                }
            } else {
                this
            }
        }

        /**
         * A disabled slot shows one sprite for both states and an empty tooltip, while an enabled
         * slot gets separate normal and hover sprites and the given label.
         */
        private fun setSlot(i: Int, tooltip: String, disabled: Boolean, offset: Int = 0) {
            if (disabled) {
                Widget.widgets[i].apply {
                    normalSprite = SpriteCache.get(4000)
                    hoverSprite = SpriteCache.get(4000)
                    x = -offset
                    this.tooltip = ""
                }
            } else {
                Widget.widgets[i].apply {
                    normalSprite = SpriteCache.get(3998)
                    hoverSprite = SpriteCache.get(3999)
                    x = -offset
                    this.tooltip = tooltip
                }
            }
        }
    }
}
