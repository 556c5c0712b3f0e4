package unnamed

/**
 * Reads its fields from the context in a fixed order, so the sender must write them in this same
 * order and with the same conditions.
 */
class TeleportInterfaceUpdater : Instruction {

    override fun update(ctx: InstructionContext): Nothing? {
        val isEditTab = ctx.readInt() == 1
        val selectedTab = ctx.readInt()
        val resetScroll = ctx.readInt() == 1

        // Any nonzero value other than 1 counts as false for the three leading flags.
        if (resetScroll) {
            Widget.widgets[9023].scrollOffset = 0
        }

        if (isEditTab) {
            Widget.widgets[9002].text = "Teleports (Edit Mode)"
            Widget.widgets[9020].text = "Back to Normal"
            Widget.widgets[9021].text = "Back to Normal"
            // Covers 51 row widgets, 9023 through 9073 inclusive.
            for (i in 9023..9073) {
                Widget.widgets[i].tooltip = "Edit subtitles"
            }
            Widget.widgets[9020].normalSprite = SpriteCache.get(2590)
            Widget.widgets[9020].hoverSprite = SpriteCache.get(2590)
        } else {
            Widget.widgets[9002].text = "Teleports"
            Widget.widgets[9020].text = "Edit teleport subtitles"
            Widget.widgets[9021].text = "Edit teleport subtitles"
            for (i in 9023..9073) {
                Widget.widgets[i].tooltip = "View"
            }
            Widget.widgets[9020].normalSprite = SpriteCache.get(2589)
            Widget.widgets[9020].hoverSprite = SpriteCache.get(2590)


            // Tab i is a button and widget i+1 its label, so the tabs are every second id and the
            // loop also writes 9016 when i is 9015.
            for (i in 9005..9015 step 2) {
                if (i == selectedTab) {
                    Widget.widgets[i].normalSprite = SpriteCache.get(2634)
                    Widget.widgets[i].hoverSprite = SpriteCache.get(2634)
                    Widget.widgets[i+1].textColor = 16777215  // White text for selected tab
                } else {
                    Widget.widgets[i].normalSprite = SpriteCache.get(2587)
                    Widget.widgets[i].hoverSprite = SpriteCache.get(2588)
                    Widget.widgets[i+1].textColor = 16750623  // Regular text for unselected tabs
                }
            }

            // A failed read or a row index past the widget range stops the loop here; rows already
            // written stay, and the scroll limit is left unchanged.
            try {
                val teleportRows = ctx.readInt()

                for (i in 0 until teleportRows) {
                    val unlocked = ctx.readInt() == 1
                    val title = ctx.readString()
                    val subtitle = ctx.readString()
                    val actionText = ctx.readString()

                    val titleColour = if (unlocked) 16750623 else 8092539 // Orange : Dark Gray
                    val subtitleColour = if (unlocked) 16762368 else 10263708 // Gold : Gray
                    val buttonTextColour = if (unlocked) 16750623 else 8092539 // Orange : Dark Gray

                    // Row i uses four parallel blocks spaced 50 apart: title at 9074, subtitle at
                    // 9124, button sprite at 9174 and button text at 9224.
                    Widget.widgets[9074 + i].textColor = titleColour
                    Widget.widgets[9124 + i].textColor = subtitleColour
                    Widget.widgets[9224 + i].textColor = buttonTextColour

                    Widget.widgets[9074 + i].text = title
                    Widget.widgets[9124 + i].text = subtitle
                    Widget.widgets[9224 + i].text = actionText

                    Widget.widgets[9174 + i].normalSprite = SpriteCache.get(if (unlocked) 2561 else 2633)
                    Widget.widgets[9174 + i].hoverSprite = SpriteCache.get(if (unlocked) 2561 else 2633)
                }
                // Each row is 35 units, so 4 rows give a scroll limit of 140.
                Widget.widgets[9023].scrollLimit = 35 * teleportRows
            } catch (e: Exception) {
            }
        }
        return null
    }
}
