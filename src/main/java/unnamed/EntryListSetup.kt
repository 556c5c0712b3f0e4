package unnamed

/**
 * The configuration lambda for each teleport entry. Each entry gets a button with sprites and a
 * tooltip, and a text with the entry's title next to it.
 *
 * @param menu The TeleportMenu that holds the teleports entry data
 */
class EntryListSetup(private val menu: TeleportMenu) : (WidgetBuilders.ButtonBuilder, Int) -> Unit {

    /**
     * Called once per entry with that entry's index into menu.categories.
     */
    override fun invoke(builder: WidgetBuilders.ButtonBuilder, index: Int) {
        configure(builder, index)
    }

    /**
     * Sets the entry button's sprites, tooltip, bounds and text for the entry at [index].
     */
    private fun configure(builder: WidgetBuilders.ButtonBuilder, index: Int) {

        // Configure all the supplier elements of the button
        builder.apply {
            setSpriteIdSupplier(EntrySpriteId)
            setHoverSpriteIdSupplier(EntryHoverSpriteId)
            // Looked up on each call, so a changed categories list shows on the next read; an
            // index past its end throws.
            setTooltipSupplier { menu.categories[index] }
            setBoundsSupplier(EntryBounds)

            // The entry's text reads the same category as the tooltip, so both always match.
            setTextBuilderLambda { with(it) {
                setTextSupplier { menu.categories[index] }

                setColorSupplier(EntryHighlightColor)
                setFontSupplier(EntryFont)
                // EntryTextBounds (38, 4) sets the text position for each entry's text.
                setBoundsSupplier(EntryTextBounds)
                setEnabledSupplier(EntryEnabledFlag)
            } }
        }
    }
}
