/*
 * Drives the searchable shop view. A full load reads the shop name, the item count, the search
 * suggestions and the list of slot indices, then filter lays out the matching entries of
 * ShopContainerLoader.items in a seven-column grid. The coin sprite and the slot list are kept in
 * the companion, so filter can run again with a query after the instruction ends. Coins and the
 * selected-item panel are then read as in ShopPanelUpdater, with an offset of 91.
 */
package unnamed

import kotlin.math.ceil
import net.runelite.client.util.QuantityFormatter

class ShopSearchHandler : Instruction {

    override fun update(ctx: InstructionContext): Nothing? {
        val update = ctx.readInt() == 1
        // The coin sprite is also stored in currentCoinSprite, which filter uses for its price icons.
        val coinSprite = ctx.readInt().also { currentCoinSprite = it }

        if (!update) {
            val shopName = ctx.readString()
            Widget.widgets[29016].text = "Shop - $shopName"
            Widget.widgets[29019].normalSprite = SpriteCache.get(currentCoinSprite)
            val items = ctx.readInt()
            // The suggestion names come before the slot list in the stream, so this call must stay
            // ahead of the slot reads below.
            readItemNames(ctx)
            updateScrollbar(items)
            itemSlots = List(items) {ctx.readInt() }.toMutableList()
            filter()

        }

        val playerCoins = ctx.readInt()
        Widget.widgets[14968].text = "Total: <cimg=${currentCoinSprite}> ${QuantityFormatter.formatNumber(playerCoins.toLong())}"
        Widget.widgets[14968].x = -91
        Widget.widgets[14948].width = 359
        ShopPanelUpdater.updateItemPanel(ctx, coinSprite, offset = 91)

        return null
    }

    private fun readItemNames(ctx: InstructionContext) {
        val query = ctx.readString()
        val itemNames = MutableList(ctx.readInt()) { ctx.readString() }

        // All five suggestion rows are hidden first, so rows from an earlier search stay hidden
        // when fewer names arrive. A name equal to the query, ignoring case, gets the same sprite
        // for normal and hover.
        for (index in 0 until 5) {
            Widget.widgets[29023 + index].hidden = true
            Widget.widgets[29028 + index].hidden = true
        }

        for (index in itemNames.indices) {
            Widget.widgets[29028 + index].hidden = false
            Widget.widgets[29023 + index].hidden = false
            Widget.widgets[29028 + index].text = itemNames[index]

            val (normalSprite, hoverSprite) = if (itemNames[index].lowercase() == query.lowercase()) 2626 to 2626 else 2625 to 2627
            Widget.widgets[29023 + index].normalSprite = SpriteCache.get(normalSprite)
            Widget.widgets[29023 + index].hoverSprite = SpriteCache.get(hoverSprite)
        }
    }

    companion object {
        var itemSlots: MutableList<Int> = mutableListOf()
        var currentCoinSprite = 0

        /**
         * Strips anything between angle brackets, then trims and lowercases, so markup in an item
         * name does not block a match; the query itself is only lowercased.
         */
        private fun String.normalize(): String =
            this.replace(Regex("<[^>]*>"), "").trim().lowercase()

        /**
         * The grid is seven per row at 32 units each, with a floor of 190: 20 items give 3 rows
         * and 96, which is raised to 190.
         */
        fun updateScrollbar(items: Int) {
            // Widget 23460 is 7 columns wide
            val scrollbarHeight = (ceil(items / 7.0) * 32).toInt()
            Widget.widgets[23459].scrollLimit = scrollbarHeight.coerceAtLeast(190)
        }

        fun filter( query: String = "") {
            val itemSlots = itemSlots.toSet()
            val lowerQuery = query.lowercase()

            // An empty query shows the entries whose key is in itemSlots, while a non-empty query
            // searches every entry by name, whether or not it is in itemSlots.
            val filteredItems = if (query.isEmpty()) {
                // Filter the items to only those in itemSlots
                ShopContainerLoader.items.filterKeys { it in itemSlots }.values
            } else {
                // Filter the items by query
                ShopContainerLoader.items.values.filterTo(mutableListOf()) { item ->
                    item.itemName.normalize().contains(lowerQuery)
                }
            }

            Widget.widgets[29038].hidden = filteredItems.isNotEmpty()
            if (filteredItems.isEmpty()) {
                Widget.widgets[29038].text = "No Items Found Matching <br> $query"
            }

            updateScrollbar(items = filteredItems.size)

            val baseX = 0
            val baseY = 0
            val itemSizeWidth = 49
            val itemSizeHeight = 55

            // First hide all items
            for (i in 0 until 60) {
                // Each of the 60 slots is hidden and its x and y set to minus its own grid cell.
                // The second loop then adds the cell of the display index, so the net offset is
                // the display cell minus the slot's own cell. For example, slot 8 is in column 1,
                // row 1, so it is reset to -49 and -55; shown at index 0, it keeps that offset.
                val column = i % 7
                val row = i / 7

                val containerX = baseX + column * itemSizeWidth
                val containerY = baseY + row * itemSizeHeight

                val container = Widget.widgets[23460 + i]
                container.hidden = true
                container.x = -containerX
                container.y = -containerY

                val itemSlot = Widget.widgets[23520 + i]
                itemSlot.hidden = true
                itemSlot.x = -(containerX + 9)
                itemSlot.y = -(containerY + 3)

                val priceText = Widget.widgets[23580 + i]
                priceText.hidden = true
                priceText.x = -(containerX + 9)
                priceText.y = -(containerY + 39)
            }

            filteredItems.forEachIndexed { index, item ->
                val column = index % 7
                val row = index / 7

                val containerX = baseX + column * itemSizeWidth
                val containerY = baseY + row * itemSizeHeight

                val container = Widget.widgets[23460 + item.slot]
                val itemSlot = Widget.widgets[23520 + item.slot]
                val priceText = Widget.widgets[23580 + item.slot]

                // A slot that lacks any of its three widgets is skipped and stays hidden.
                if (container != null && itemSlot != null && priceText != null) {
                    container.hidden = false
                    container.x += containerX
                    container.y += containerY

                    itemSlot.hidden = false
                    itemSlot.x += containerX + 9
                    itemSlot.y += containerY + 3

                    priceText.hidden = false
                    priceText.x += containerX + 9
                    priceText.y += containerY + 39

                    priceText.text = if (item.price == 0) "<cimg=$currentCoinSprite>Free" else "<cimg=$currentCoinSprite>" + item.price
                }
            }
        }
    }
}
