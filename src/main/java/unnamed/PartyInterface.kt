/*
 * Builds a party screen out of widget frames, each created under its own numeric frame id.
 * builders() hands the host a list with a single lambda, and running it creates the hidden main
 * panel, four simple tab frames, six member slot rows and six icon panels, in the order the calls
 * appear. The main panel holds a tab-icon grid, a text block placed through TabUtils, and a grid
 * of six buttons whose sprites and tooltips are chosen by loop index. Tab three is built before
 * tab two.
 */
package unnamed

class PartyInterface : FrameScreen() {
    /**
     * These labels match the strings passed literally to createTabIcon in buildMainPanel, so
     * editing this array alone does not change those tabs.
     */
    val tabNames = arrayOf("Party", "Raid Info", "Player View")

    // One entry that builds every interface of this screen in order.
    private val builderList: List<() -> Unit> =
        listOf(
            {
                buildMainPanel()
                buildTabOne()
                buildTabThree()
                buildTabTwo()
                buildTabFour()
                // The second argument is the slot index, which picks the row shade and the leading
                // sprite. The frame ids are not contiguous.
                this.buildSlotPanel(22421, 0)
                this.buildSlotPanel(22446, 1)
                this.buildSlotPanel(22473, 2)
                this.buildSlotPanel(22496, 3)
                this.buildSlotPanel(22682, 4)
                this.buildSlotPanel(22715, 5)
                // Each icon panel has the same content and differs only by frame id.
                this.buildIconPanel(14942)
                this.buildIconPanel(19350)
                this.buildIconPanel(20258)
                this.buildIconPanel(20449)
                this.buildIconPanel(20484)
                this.buildIconPanel(20519)
            },
        )

    /**
     * Returns the same stored list on every call, so the host always receives the one combined
     * builder.
     */
    override fun builders(): List<() -> Unit> = builderList

    private fun buildMainPanel() {
        // The frame is created hidden.
        createFrame(26909, 440, 330, hidden = true) {
            addBackground {
                blackTransparency = 128
            }
            addRaster {
                size = 0
                spriteId = 2646
            }
            addRaster {
                size = 0
                spriteId = 2701
                setWidth { 166 }
            }
            addText {
                text = { "Party" }
                color = { 16750623 }
                bold = { false }
                bounds = { WidgetPosition(53, 5) }
            }
            addSpacedButtonGrid(8, 1, iconTotalWidth = 0, iconTotalHeight = 10) {
                spacingX = 8
                spacingY = 5

                // Each tab icon gets an index, a normal and hover sprite pair, and a label.
                createTabIcon(0, 2662, 2663, "Party")
                createTabIcon(1, 2664, 2665, "Raid Info")
                createTabIcon(2, 2666, 2667, "Player View")
            }
            addTextBlock(8, 1, 0, startY = 19) {
                fontType = 14
                color = 0xFFA65E
                shadowed = true
                padding = WidgetPosition(8, 8)
                spriteId = 2706
                size = 15
                spacingX = 13
                spacingY = 10
                // rows, cols, startX and startY come from the block's receiver, with startY set to
                // 19 by the call above. The position TabUtils computes is shifted by SPACING on
                // both axes, so a computed (x, y) is drawn at (x + SPACING, y + SPACING).
                bounds =
                    { i ->
                        val pos = TabUtils.calculateTabPosition(i, rows, cols, startX, startY, SPACING)
                        WidgetPosition(pos.x + SPACING, pos.y + SPACING)
                    }
            }
            addRaster {
                size = 186
                spriteId = -2
                pad(width = 6, height = 12)
                invisible = true
                color = { 3681826 }
                bounds = { WidgetBounds(8, 0, 186, 18) }
            }
            addRaster {
                invisible = true
            }
            addFrame {
                invisible = true
            }
            addRaster {
                setWidth { 166 }
                setHeight { 27 }
                setColor { 3288374 }
                setPadding { WidgetPosition(0, 0) }
                // 256 * 0.4 is 102.4, which toInt truncates to an alpha of 102.
                setAlpha { (256 * 0.4).toInt() }
            }
            addRaster {
                setWidth { 166 }
                setHeight { 22 }
                setColor { 3024179 }
                setPadding { WidgetPosition(0, 0) }
                setAlpha { 256 }
            }
            addSpacedButtonGrid(3, 3, iconTotalWidth = 5, iconTotalHeight = 0) {
                spacingX = 40
                spacingY = 11
                layoutPadding = WidgetPosition(9, 7)
                // i runs from 0 to 5, so the else branches below are never reached. For example, i
                // = 3 gives sprite 2658, hover sprite 2661 and the tooltip "Duel Arena".
                for (i in 0 until 6) {
                    addButton {
                        index = i
                        // Kotlin gives each loop pass its own i, so each supplier lambda keeps the
                        // index of its own button.
                        spriteSupplier = {
                            when (i) {
                                0 -> 2668
                                1 -> 2672
                                // Button 2's normal sprite is the same id as button 0's hover
                                // sprite.
                                2 -> 2669
                                3 -> 2658
                                4 -> 2659
                                5 -> 2660
                                else -> 2668
                            }
                        }
                        hoverSpriteSupplier = {
                            when (i) {
                                0 -> 2669
                                1 -> 2673
                                2 -> 2670
                                3 -> 2661
                                4 -> 2662
                                5 -> 2663
                                else -> 2669
                            }
                        }
                        type = ButtonV4Configuration.ButtonV4Type.CONFIRM
                        tooltip = when (i) {
                            0 -> "Change Player"
                            1 -> "Complete Quest"
                            2 -> "Party"
                            3 -> "Duel Arena"
                            4 -> "Minigames"
                            5 -> "PVM"
                            else -> ""
                        }
                    }
                }
            }
            addFrame {
                invisible = true
                bounds = { WidgetBounds(230, 233, 91, 36) }
            }
        }
    }

    private fun buildTabOne() {
        createFrame(21285) {
            addButton {
                spriteSupplier = { 2662 }
                hoverSpriteSupplier = { 2663 }
                tooltipSupplier = { "Start" }
                // Puts a "Start" label on the button, matching its tooltip.
                textBuilderLambda = {
                    text = { "Start" }
                    color = { 16750623 }
                    bounds = { WidgetPosition(29, 6) }
                }
                bounds = { WidgetPosition(5, 2) }
            }
            // Only the sprites are set here, with no tooltip, text or bounds.
            addButton {
                spriteSupplier = { 2662 }
                hoverSpriteSupplier = { 2663 }
            }
        }
    }

    private fun buildTabTwo() {
        createFrame(30000) {
            header("Tab 2")
            // All three placeholder tabs share this header, text and box layout and differ only in
            // frame id and header title.
            text("Placeholder", WidgetPosition(24, 24), { 0xFFA65E })
            box(36, 36)
        }
    }

    private fun buildTabThree() {
        createFrame(23456) {
            header("Tab 3")
            text("Placeholder", WidgetPosition(24, 24), { 0xFFA65E })
            box(36, 36)
        }
    }

    private fun buildTabFour() {
        createFrame(34101) {
            header("Tab 4")
            text("Placeholder", WidgetPosition(24, 24), { 0xFFA65E })
            box(36, 36)
        }
    }

    private fun buildSlotPanel(
        id: Int,
        slot: Int,
    ) {
        createFrame(id) {
            addRaster {
                setWidth { 284 }
                setHeight { 29 }
                // Even slots (0, 2, 4) get 0x382E22 and odd slots (1, 3, 5) get 0x332A21, so the
                // rows alternate in shade.
                setColor { if (slot % 2 == 0) 0x382E22 else 0x332A21 }
                setPadding { WidgetPosition(0, 0) }
            }
            addSprite {
                // Slot 0 shows sprite 2667 and every other slot shows 2668.
                bindSpriteId { if (slot == 0) 2667 else 2668 }
                setBounds { WidgetPosition(3, 8) }
            }
            addText {
                // Every slot row shows this same fixed text.
                text = { "Brambleton" }
                color = { 16750623 }
                bold = { false }
                bounds = { WidgetPosition(25, 9) }
            }
            // The kick button sits at x 265, inside the 284-wide row raster.
            addButton {
                spriteSupplier = { 2585 }
                hoverSpriteSupplier = { 2586 }
                tooltipSupplier = { "Kick" }
                bounds = { WidgetPosition(265, 9) }
            }
        }
    }

    private fun buildIconPanel(id: Int) {
        createFrame(id) {
            header("Icon Panel")
            text("Hover for details", WidgetPosition(24, 24), { 0xFFA65E })
            box(36, 36)
        }
    }
}
