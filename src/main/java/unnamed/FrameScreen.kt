package unnamed

import com.gallara.draw.widget.components.Text

/** A box: position and size. */
data class WidgetBounds(val x: Int, val y: Int, val width: Int, val height: Int)

/**
 * Example: i 5, cols 3, spacing 40 gives startX + 80, startY + 40, which is column 2, row 1.
 */
object TabUtils {
    /** Cell i of a grid cols wide whose cells stand spacing apart; rows does not bound i. */
    @Suppress("UNUSED_PARAMETER")
    fun calculateTabPosition(i: Int, rows: Int, cols: Int, startX: Int, startY: Int, spacing: Int) =
        WidgetPosition(startX + i % cols * spacing, startY + i / cols * spacing)
}

object ButtonV4Configuration {
    /** What a frame button does when clicked; kept on the button only (no widget field). */
    enum class ButtonV4Type {
        CONFIRM
    }
}

/**
 * A screen made of frames. builders() lists its steps; build() runs them in order (not from init:
 * a subclass sets its list after this constructor). createFrame makes a root interface and gives
 * its block the frame DSL below; each element takes its ids as the builders it uses take them.
 */
abstract class FrameScreen {
    /**
     * Empty by default, so build() on a screen that does not override this adds nothing.
     */
    open fun builders(): List<() -> Unit> = emptyList()

    fun build() {
        // Steps run in list order, each once per call; nothing stops a second call from running
        // them again.
        builders().forEach { it() }
    }

    fun createFrame(id: Int, width: Int = 512, height: Int = 334, hidden: Boolean = false, block: Frame.() -> Unit) =
        UiHelper.create(id, width, height) { container ->
            container.widget.hidden = hidden
            // hidden is set before the block runs, so any visibility the block sets on
            // container.widget wins.
            Frame(container).block()
        }

    class Frame(val container: WidgetContainer) {
        /** A black box over the whole frame, blackTransparency its opacity. */
        fun addBackground(block: FrameBackground.() -> Unit) {
            val background = FrameBackground().apply(block)
            // Filled, colour 0, at 0,0, using the size the container widget has at this call.
            box(0, 0, container.widget.width, container.widget.height, 0, true, background.blackTransparency)
        }

        fun addRaster(block: FrameRaster.() -> Unit) {
            val raster = FrameRaster().apply(block)
            // bounds() is read once. Example: bounds 10,20 at 50x30, padding 5,5, setWidth 80 and
            // pad(4, 2) give 15,25 at 84x32.
            val bounds = raster.bounds()
            // A fill from setColor wins over color(); both give 0 when left unset.
            val widget = box(
                bounds.x + raster.padding.x, bounds.y + raster.padding.y,
                (raster.width ?: bounds.width) + raster.padWidth, (raster.height ?: bounds.height) + raster.padHeight,
                raster.fill ?: raster.color(), true, 0,
            )
            widget.alpha = raster.alpha
            widget.hidden = raster.invisible
            // Sprite ids below 0, including the default -1, leave the box without a sprite.
            if (raster.spriteId >= 0) widget.normalSprite = SpriteCache.getSprite(raster.spriteId)
        }

        fun addText(block: FrameText.() -> Unit) =
            Text.TextBuilder.addText(container) { FrameText().apply(block).applyTo(it) }

        fun addSpacedButtonGrid(
            columns: Int, rows: Int, iconTotalWidth: Int, iconTotalHeight: Int, block: Grid.() -> Unit,
        ) = Grid(this, columns, rows, iconTotalWidth, iconTotalHeight).block()

        /** rows x cols cells, each a sprite with a text inside it by padding. */
        fun addTextBlock(rows: Int, cols: Int, startX: Int, startY: Int, block: TextBlock.() -> Unit) {
            // The whole block is applied before any cell is built, so every cell uses the same
            // settings.
            val textBlock = TextBlock(rows, cols, startX, startY).apply(block)
            // Cells are added in index order, each as a sprite followed by its text.
            repeat(rows * cols) { index ->
                val cell = textBlock.bounds(index)
                SpriteWidgetBuilder.addSprite(container) {
                    bindSpriteId { textBlock.spriteId }
                    position = cell
                }
                Text.TextBuilder.addText(container) {
                    // getOrElse keeps a fontType outside the enum's ordinals from throwing.
                    it.font = Text.FontType.values().getOrElse(textBlock.fontType) { Text.FontType.REGULAR }
                    it.color = textBlock.color
                    it.shadow = textBlock.shadowed
                    // The text sits at the cell plus padding, while the sprite sits at the cell
                    // itself.
                    it.position = cell + textBlock.padding
                }
            }
        }

        /** An empty child container at the bounds. */
        fun addFrame(block: SubFrame.() -> Unit) {
            val frame = SubFrame().apply(block)
            val bounds = frame.bounds()
            UiHelper.create(container, bounds.width, bounds.height, 0) {
                it.widget.hidden = frame.invisible
                // Only x and y of bounds move the container; width and height were used to create
                // it.
                it.position = WidgetPosition(bounds.x, bounds.y)
            }
        }

        /**
         * Outside a grid the cell is 0,0, so the button sits at its own bounds().
         */
        fun addButton(block: FrameButton.() -> Unit) = FrameButton().apply(block).addTo(container, WidgetPosition(0, 0))

        fun addSprite(block: SpriteWidgetBuilder.SpriteConfig.() -> Unit) =
            SpriteWidgetBuilder.addSprite(container) { block() }

        /** A bold orange heading at the top left. */
        fun header(text: String) = text(text, WidgetPosition(5, 5), { 0xFF981F }, Text.FontType.BOLD)

        fun text(text: String, position: WidgetPosition, color: () -> Int) = text(text, position, color, Text.FontType.REGULAR)

        /** A black outline box of the size, at the frame's top left. */
        fun box(width: Int, height: Int) {
            box(0, 0, width, height, 0, false, 0)
        }

        private fun text(text: String, position: WidgetPosition, color: () -> Int, font: Text.FontType) =
            Text.TextBuilder.addText(container) {
                it.text = text
                // The colour lambda is called once, when the text is built.
                it.color = color()
                it.font = font
                it.position = position
            }

        private fun box(x: Int, y: Int, width: Int, height: Int, color: Int, filled: Boolean, opacity: Int): Widget {
            val box = WidgetBase()
            // defineRectangle gets this new id, and the caller receives the Widget stored under
            // it, not this WidgetBase.
            box.assignId(container.nextId())
            box.depth = container.depth
            box.position = WidgetPosition(x, y)
            Widget.defineRectangle(box.id, opacity, color, filled, width, height)
            container.children += box
            return Widget.widgets[box.id]
        }
    }

    class FrameBackground {
        var blackTransparency = 0
    }

    /**
     * A box: bounds, unless setWidth/setHeight/setPadding replace its size or move it; pad grows
     * it. setColor overrides color. A sprite id of 0 or more is drawn in it.
     */
    class FrameRaster {
        var size = 0
        var spriteId = -1
        var invisible = false
        var color: () -> Int = { 0 }
        /**
         * size is read when bounds() is called, so setting size after bounds still takes effect.
         */
        var bounds: () -> WidgetBounds = { WidgetBounds(0, 0, size, size) }
        internal var width: Int? = null
        internal var height: Int? = null
        internal var fill: Int? = null
        internal var padding = WidgetPosition(0, 0)
        internal var alpha = 255
        internal var padWidth = 0
        internal var padHeight = 0

        /**
         * Each setter calls its lambda right away and keeps only the result.
         */
        fun setWidth(setup: () -> Int) {
            width = setup()
        }

        fun setHeight(setup: () -> Int) {
            height = setup()
        }

        /**
         * The property color already compiles to setColor(Function0), so this needs another JVM
         * name to avoid a clash.
         */
        @JvmName("fillColor")
        fun setColor(setup: () -> Int) {
            fill = setup()
        }

        fun setPadding(setup: () -> WidgetPosition) {
            padding = setup()
        }

        fun setAlpha(setup: () -> Int) {
            alpha = setup()
        }

        /**
         * Only grows the size; the position moves only through setPadding.
         */
        fun pad(width: Int, height: Int) {
            padWidth = width
            padHeight = height
        }
    }

    class FrameText {
        var text: () -> String = { "" }
        var color: () -> Int = { 0 }
        var bold: () -> Boolean = { false }
        var bounds: () -> WidgetPosition = { WidgetPosition(0, 0) }

        internal fun applyTo(builder: Text.TextBuilder) {
            builder.text = text()
            builder.color = color()
            // Only BOLD or REGULAR can come from here.
            builder.font = if (bold()) Text.FontType.BOLD else Text.FontType.REGULAR
            builder.position = bounds()
        }
    }

    /**
     * Buttons in cells of a grid columns wide, each cell iconTotalWidth + spacingX across and
     * iconTotalHeight + spacingY down, from layoutPadding.
     */
    class Grid(
        private val frame: Frame, val columns: Int, val rows: Int,
        val iconTotalWidth: Int, val iconTotalHeight: Int,
    ) {
        var spacingX = 0
        var spacingY = 0
        var layoutPadding = WidgetPosition(0, 0)

        /**
         * columns must not be 0. Example: columns 4, icon 30x20, spacingX 2, spacingY 3 and index
         * 6 give layoutPadding + (64, 23).
         */
        private fun cell(index: Int) = layoutPadding +
            WidgetPosition(index % columns * (iconTotalWidth + spacingX), index / columns * (iconTotalHeight + spacingY))

        fun createTabIcon(index: Int, sprite: Int, hoverSprite: Int, tooltip: String) = addButton {
            this.index = index
            spriteSupplier = { sprite }
            hoverSpriteSupplier = { hoverSprite }
            this.tooltip = tooltip
        }

        fun addButton(block: FrameButton.() -> Unit) {
            val button = FrameButton().apply(block)
            // The button's own bounds() are added to its cell, so they act as an offset inside it.
            button.addTo(frame.container, cell(button.index))
        }
    }

    /**
     * rows x cols cells. SPACING, the cell step and margin of the default bounds, is the size
     * plus spacingY; fontType indexes Text.FontType, and any other value (the party frame gives
     * 14) draws in the regular font.
     */
    class TextBlock(val rows: Int, val cols: Int, val startX: Int, val startY: Int) {
        var fontType = 0
        var color = 0
        var shadowed = false
        var padding = WidgetPosition(0, 0)
        var spriteId = -1
        var size = 0
        var spacingX = 0
        var spacingY = 0

        @Suppress("PropertyName")
        val SPACING: Int
            get() = size + spacingY

        /**
         * SPACING is read on each call. Example: size 32, spacingY 4, cols 3 and index 4 give
         * startX + 36, startY + 36.
         */
        var bounds: (Int) -> WidgetPosition = { i -> TabUtils.calculateTabPosition(i, rows, cols, startX, startY, SPACING) }
    }

    class SubFrame {
        var invisible = false
        var bounds: () -> WidgetBounds = { WidgetBounds(0, 0, 0, 0) }
    }

    /** A button (and its text, if any) at bounds, moved by the grid cell it is given. */
    class FrameButton {
        var index = 0
        var spriteSupplier: () -> Int = { -1 }
        var hoverSpriteSupplier: () -> Int = { -1 }
        var type: ButtonV4Configuration.ButtonV4Type? = null
        var tooltip = ""
        /**
         * Reads tooltip when called, so setting tooltip later still counts unless this supplier is
         * replaced.
         */
        var tooltipSupplier: () -> String = { tooltip }
        var textBuilderLambda: (FrameText.() -> Unit)? = null
        var bounds: () -> WidgetPosition = { WidgetPosition(0, 0) }

        internal fun addTo(container: WidgetContainer, cell: WidgetPosition) = WidgetBuilders.addButton(container) {
            setSpriteIdSupplier(spriteSupplier)
            setHoverSpriteIdSupplier(hoverSpriteSupplier)
            setTooltipSupplier(tooltipSupplier)
            position = cell + bounds()
            // The lambda runs on a fresh FrameText each time; without one, no text lambda is set.
            textBuilderLambda?.let { lambda -> setTextBuilderLambda { FrameText().apply(lambda).applyTo(it) } }
        }
    }
}
