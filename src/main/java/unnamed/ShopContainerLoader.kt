package unnamed

class ShopContainerLoader : Instruction {

    override fun update(ctx: InstructionContext): Nothing? {
        // Each entry is three ints: item id, amount and price; ids and amounts arrive zero-based
        // and get 1 added.
        val itemCount = ctx.readInt()

        for (i in 0 until itemCount) {
            // Entry i is tied to widget 23520+i, the same item slots that ShopSearchHandler.filter
            // lays out by ShopItem.slot.
            val widgetSlot = 23520 + i // Start from slot 0
            // The +1 turns a zero-based id into the stored id, so a sent -1 becomes 0.
            val itemId = ctx.readInt() + 1
            val amount = ctx.readInt() + 1
            val price = ctx.readInt()

            val widget = Widget.widgets[widgetSlot]
            // A missing widget skips the entry, so it never reaches the items map, but its
            // three ints have still been read.
            widget?.let {
                widget.slotIds = intArrayOf(itemId)
                widget.slotAmounts = intArrayOf(amount)
                // Lookup takes the zero-based id, undoing the +1 above.
                val name = ItemDefinition.lookup(itemId - 1).name
                // Keyed by entry index, so items[i] and widget 23520+i describe the same slot.
                items[i] = ShopItem(i, itemId, price, itemName = name)
            }
        }
        return null
    }

    companion object {
        /**
         * Keyed by entry index; a later load overwrites the same keys but never clears keys beyond
         * the new count.
         */
        val items = mutableMapOf<Int, ShopItem>()
    }
}
