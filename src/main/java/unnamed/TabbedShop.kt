/*
 * Builds a shop window and the grid of items inside it. buildFrame lays out a 477x330 frame
 * containing a background, two coloured strips, a column of tab buttons with matching labels, two
 * embedded interfaces, a search input and a no-results label. showSearch fills panel 23458, which
 * the frame embeds at (100, 73), with a 60-cell grid. Each cell holds a button, an item slot and
 * an amount label. Text typed into the search input is lowercased and handed to
 * ShopSearchHandler.filter.
 */
package unnamed

import com.gallara.draw.widget.components.Background
import com.gallara.draw.widget.components.Rasterizer
import com.gallara.draw.widget.components.Text
import java.util.function.Consumer

class TabbedShop : BaseMenu() {

    /**
     * The size of this list sets how many tab buttons and tab labels are built, and each index
     * picks that tab's label text.
     */
    val tabNames = listOf("Tab 1", "Tab 2", "Tab 3", "Tab 4", "Tab 5")

    /**
     * Index 0 builds the whole frame and index 1 fills the item grid.
     */
    override val tabActions: List<() -> Unit> = listOf(
        { buildFrame() },
        ::showSearch
    )

    fun buildFrame() {
        // The frame's size of 477x330 matches the background's width and height below.
        UiHelper.frame(29014, 477, 330, true) {
            setDebugName { "TabbedShop Frame" }
            Background.BackgroundBuilder.addBackground(this) {
                width { 477 }
                height { 330 }
                title { "Shop - " }
                closable { true }
                position { WidgetPosition(0, 0) }
                movable { true }
            }

            SpriteWidgetBuilder.addSprite(this) {
                sprite { 3996 }
                position { WidgetPosition(11, 13) }
            }

            SpriteWidgetBuilder.addSprite(this) {
                sprite { 3996 }
                position { WidgetPosition(11, 13) }
            }

            Rasterizer.RasterBuilder.addRaster(this) {
                // Colours for this strip come from the colour list that colors returns.
                colors { RasterColorSource.ColorListHolder.colors() }

                // This 84x280 strip at (10, 40) lies behind the column of tab buttons placed at
                // (14, 44).
                width { 84 }
                height { 280 }
                position { WidgetPosition(10, 40) }
            }

            // This fixed three-colour strip fills the 366x272 content area to the right of the
            // tabs.
            Rasterizer.RasterBuilder.addRaster(this) {
                colors { listOf(2894114, 7562577, 4932665) }

                width { 366 }
                height { 272 }
                position { WidgetPosition(97, 44) }
            }

            // tabs dawg
            WidgetBuilders.addSpacedButtonGrid(this, tabNames.size, 1, 0, 2) { index ->
                sprite { if (index == 0) 2626 else 2625 }
                // Index 0 keeps sprite 2626 both normally and on hover, so the first tab always
                // looks selected; the other tabs switch from 2625 to 2627 on hover.
                hoverSprite { if (index == 0) 2626 else 2627 }
                position { WidgetPosition(14, 44) }
                label { tabNames[index] }
            }

            Text.TextBuilder.addLabelGrid(this, tabNames.size, 1, 0, 19) { index ->
                text { tabNames[index] }
                font { Text.FontType.SMALL }
                shadow { false }
                // The first label gets its own colour so that it matches the selected-looking
                // first tab button.
                color { if (index == 0) 16767602 else 16759808 }
                position { WidgetPosition(20, 51) }
            }

            UiHelper.addInterface(this) {
                interfaceId { 14947 }
                position { WidgetPosition(100, 263) }
            }

            SpriteWidgetBuilder.addSprite(this) {
                sprite { 3996 }
                position { WidgetPosition(11, 13) }
            }


            // This is the panel id that showSearch fills with the item grid.
            UiHelper.addInterface(this) {
                interfaceId { 23458 }
                position { WidgetPosition(100, 73) }
            }

            SpriteWidgetBuilder.addSprite(this) {
                sprite { 4001 }
                position { WidgetPosition(100, 47) }
            }

            InputWidgetBuilder.addInput(this) {
                width { 340 }
                height { 25 }
                // The input text is lowercased before it reaches the filter.
                onInput { Consumer { findText -> ShopSearchHandler.filter(findText.lowercase()) } }
                readOnly { false }
                placeholder { "Search for a Item"}
                position { WidgetPosition(105, 42) }
                autoFocus { false }
            }

            Text.TextBuilder.addLabel(this) {
                text { "No Items Found Matching <br> DSDF" }
                color { 0xFF981F }
                font { Text.FontType.BOLD }
                alignment { 4 }
                position { WidgetPosition(271, 165) }
            }
        }
    }

    /**
     * Lays out the cells in rows of seven, using integer division for the row and the remainder
     * for the column.
     */
    private fun showSearch() {
        UiHelper.panel(23458) {
            UiHelper.addContainer(this, 343, 189, 200) {

                // 60 cells in rows of seven give eight full rows and a ninth row with four cells,
                // since 60 = 8 × 7 + 4.
                val buttonCount = 60
                val originX = 0
                val originY = 0
                val cellWidth = 49
                val cellHeight = 55

                // create buttons
                repeat(buttonCount) { index ->
                    val column = index % 7
                    // For example, index 23 gives column 2 and row 3, so x = 2 × 49 = 98 and y = 3
                    // × 55 = 165.
                    val row = index / 7
                    val x = originX + column * cellWidth
                    val y = originY + row * cellHeight

                    WidgetBuilders.addButton(this) {
                        sprite { 3995 }
                        hoverSprite { 3994 }
                        // Reversing the array gives the order "Buy X", "Buy 10", "Buy 5", "Buy 1",
                        // "Info".
                        actions { arrayOf("Info", "Buy 1", "Buy 5", "Buy 10", "Buy X").reversed().toTypedArray() }
                        position { WidgetPosition(x, y) }
                    }
                }

                // create items
                repeat(buttonCount) { index ->
                    val column = index % 7
                    val row = index / 7
                    val x = originX + column * cellWidth
                    val y = originY + row * cellHeight

                    ItemWidgetBuilder.addItem(this) {
                        columns { 1 }
                        rows { 1 }
                        paddingX { 0 }
                        paddingY { 0 }
                        // Each pass recomputes the same cell origin, so the button, the item slot
                        // and the label for one index share a cell; the item is inset 9 right and
                        // 3 down.
                        position { WidgetPosition(x + 9, y + 3) }
                    }
                }

                // create amount labels
                repeat(buttonCount) { index ->
                    val column = index % 7
                    val row = index / 7
                    val x = originX + column * cellWidth
                    val y = originY + row * cellHeight

                    Text.TextBuilder.addLabel(this) {
                        text { "<cimg=3996>999" }
                        font { Text.FontType.SMALL }
                        shadow { false }
                        color { 0xFFFFFF }
                        // The label sits 41 down inside the 55-high cell, below the item slot.
                        position { WidgetPosition(x + 3, y + 41) }
                    }
                }

                position { WidgetPosition(0, 0) }
            }
        }
    }
}
