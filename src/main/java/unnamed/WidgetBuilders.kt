/*
 * Builds buttons, optionally each with a text and a sprite child, singly or in grids. addButton
 * runs the block on a fresh ButtonBuilder and gives it the container's next id. It then fills the
 * widget slot at that id as an options button when any actions were set, or as a tooltip button
 * otherwise. Next, any stored text lambda and sprite lambda are each run on a fresh config, which
 * gets its own next id and a position offset by the button's. The button's registry entry lists
 * the entries of those children. addButtons and addButtonGrid call addButton once per index, while
 * addSpacedButtonGrid repeats the same steps inline and also shifts each button by a cell sized
 * from its sprite.
 */
package unnamed

import com.gallara.draw.widget.WidgetType
import com.gallara.draw.widget.components.Text

@Suppress("UNUSED_PARAMETER")
object WidgetBuilders {

    @WidgetAnnotation
    class ButtonBuilder : WidgetBase() {
        var spriteId = 0
        /**
         * Used as the hover sprite id unless the block sets another.
         */
        var hoverSpriteId = -1
        /**
         * Read only when options is empty; otherwise the button is built by initOptionsWidget and
         * the tooltip is ignored.
         */
        var tooltip: String = ""
        /**
         * A non-empty array makes the button an options button through initOptionsWidget.
         */
        var options: Array<String> = emptyArray()

        /**
         * Only stored here; addButton runs it later on a new Text.TextBuilder, after the button
         * already has its id.
         */
        var textBuilder: ((Text.TextBuilder) -> Unit)? = null
        /**
         * Stored the same way as textBuilder, and run on a new SpriteConfig only when non-null.
         */
        var spriteBuilder: ((SpriteWidgetBuilder.SpriteConfig) -> Unit)? = null

        fun setSpriteIdSupplier(supplier: () -> Int) {
            spriteId = supplier()
        }

        fun setHoverSpriteIdSupplier(supplier: () -> Int) {
            hoverSpriteId = supplier()
        }

        fun setTooltipSupplier(supplier: () -> String) {
            tooltip = supplier()
        }

        fun setOptionsSupplier(supplier: () -> Array<String>) {
            options = supplier()
        }

        fun setTextBuilderLambda(function: ((Text.TextBuilder) -> Unit)) {
            textBuilder = function
        }

        fun setSpriteBuilderLambda(function: ((SpriteWidgetBuilder.SpriteConfig) -> Unit)) {
            spriteBuilder = function
        }

        /**
         * Each group of three names routes to one setter, so when the block uses several of them,
         * the last call wins.
         */
        fun spriteId(setup: () -> Int) = setSpriteIdSupplier(setup)
        fun sprite(setup: () -> Int) = setSpriteIdSupplier(setup)
        fun setSprite(setup: () -> Int) = setSpriteIdSupplier(setup)

        fun hoverSpriteId(setup: () -> Int) = setHoverSpriteIdSupplier(setup)
        fun hoverSprite(setup: () -> Int) = setHoverSpriteIdSupplier(setup)
        fun setHoverSprite(setup: () -> Int) = setHoverSpriteIdSupplier(setup)

        fun tooltip(setup: () -> String) = setTooltipSupplier(setup)
        fun label(setup: () -> String) = setTooltipSupplier(setup)
        fun setLabel(setup: () -> String) = setTooltipSupplier(setup)

        /**
         * Setting any non-empty array here switches the button to the options form.
         */
        fun actions(setup: () -> Array<String>) = setOptionsSupplier(setup)

        /**
         * Positions set here act as the button's own origin, which addSpacedButtonGrid adds its
         * cell offset to and which child text and sprites are offset by.
         */
        fun setButtonPositionSupplier(setup: () -> WidgetPosition) = setPosition(setup)

        /**
         * Stores the lambda without running it; the text child exists only if this or
         * setTextBuilderLambda was called.
         */
        fun text(setup: Text.TextBuilder.() -> Unit) = setTextBuilderLambda(setup)

        companion object {
            // Forwards to the outer addButton; a plain (ButtonBuilder) -> Unit lambda fits where a
            // receiver lambda is expected.
            fun addButton(container: WidgetContainer, block: (ButtonBuilder) -> Unit) =
                WidgetBuilders.addButton(container, block)
        }
    }

    fun addButton(container: WidgetContainer, block: ButtonBuilder.() -> Unit) {
        // Collects the registry entries of the child text and sprite, which end up inside the
        // button's own entry.
        val widgetEntries = mutableListOf<WidgetRegistry.WidgetEntry>()

        val button = ButtonBuilder()
        block(button)

        // Taken before the children ask for theirs, so the button's id is always lower in sequence
        // than its text's or sprite's.
        button.assignId(container.nextId())

        // The two init functions differ only in whether actions or tooltip is written, so this
        // choice decides which one the widget carries.
        if (button.options.isNotEmpty()) {
            initOptionsWidget(
                button.id, button.spriteId,
                button.hoverSpriteId, button.options,
            )
        } else {
            initTooltipWidget(
                button.id, button.spriteId,
                button.hoverSpriteId, button.tooltip
            )
        }
        container.children.add(button)
        button.setType(WidgetType.BUTTON)

        if (button.textBuilder != null) {
            val textBuilder = Text.TextBuilder()

            button.textBuilder?.invoke(textBuilder)

            textBuilder.assignId(container.nextId())
            // The lambda's position is offset by the button's position through plus, so the text
            // is placed relative to the button.
            textBuilder.setPosition(textBuilder.position.plus(button.position))

            // Fonts come from the shared Widget.fonts, and only the chosen font's id is passed
            // from the builder.
            Text.configure(
                id = textBuilder.id,
                text = textBuilder.text,
                fonts = Widget.fonts,
                font = textBuilder.font.id,
                shadow = textBuilder.shadow,
                align = textBuilder.align,
                baseline = textBuilder.vAlign,
                widthRestriction = textBuilder.maxWidth,
                heightRestriction = textBuilder.lineHeight,
                alpha = textBuilder.alpha,
                wrap = textBuilder.wrap,
                color = textBuilder.color
            )
            container.children.add(textBuilder)
            textBuilder.setType(WidgetType.TEXT)

            widgetEntries.add(WidgetRegistry.WidgetEntry(textBuilder.id, emptyList(), WidgetType.TEXT.toString()))
        }

        if (button.spriteBuilder != null) {
            val spriteConfig = SpriteWidgetBuilder.SpriteConfig()

            button.spriteBuilder?.invoke(spriteConfig)

            spriteConfig.assignId(container.nextId())
            // The sprite config is placed relative to the button in the same way as the text.
            spriteConfig.setPosition(spriteConfig.position.plus(button.position))
            spriteConfig.setType(WidgetType.SPRITE)

            SpriteWidgetBuilder.defineSprite(
                id = button.id,
                spriteId = spriteConfig.spriteId,
                isVisible = spriteConfig.isVisible
            )

            container.children.add(spriteConfig)

            widgetEntries.add(WidgetRegistry.WidgetEntry(spriteConfig.id, emptyList(), WidgetType.SPRITE.toString()))
        }

        // Stored last, so the entry's list holds whichever children were added above; it is empty
        // when neither lambda was set.
        WidgetRegistry.registry[button.id] = WidgetRegistry.WidgetEntry(
            button.id, widgetEntries, WidgetType.BUTTON.toString()
        )
    }

    /**
     * Each index gets a full addButton call with its own ids; a count of 0 or less adds nothing.
     */
    fun addButtons(container: WidgetContainer, count: Int, block: ButtonBuilder.(Int) -> Unit) {
        for (index in 0 until count) {
            addButton(container) {
                block(index)
            }
        }
    }

    /**
     * Index 7 with 3 columns gives column 1 and row 2; columns of 0 makes the % throw
     * ArithmeticException.
     */
    fun addButtonGrid(
        container: WidgetContainer, count: Int, columns: Int,
        block: ButtonBuilder.(Int, Int) -> Unit,
    ) = addButtons(container, count) { index ->
        block(index % columns, Math.floorDiv(index, columns))
    }

    fun addSpacedButtonGrid(
        container: WidgetContainer, count: Int, columns: Int,
        offsetX: Int = 0, offsetY: Int = 0,
        ascending: Boolean = true,
        block: ButtonBuilder.(Int) -> Unit
    ) {
        for (index in 0 until count) {
            val widgetEntries = mutableListOf<WidgetRegistry.WidgetEntry>()

            val button = ButtonBuilder()
            // The block runs first so that the sprite id it sets is known; the cell size below is
            // read from that sprite.
            block(button, index)

            // Column and row as in addButtonGrid, with the same ArithmeticException when columns
            // is 0.
            val x = index % columns
            val y = Math.floorDiv(index, columns)

            // The cell step is the sprite's width plus offsetX, or minus it when descending;
            // with width 40 and offsetX 5, column 2 sits at 90, or at 70 when descending.
            val positionX =
                if (ascending) x * ((SpriteCache.getSprite(button.spriteId)?.width ?: 0) + offsetX)
                else x * ((SpriteCache.getSprite(button.spriteId)?.width ?: 0) - offsetX)

            // With height 20 and offsetY 4, row 1 sits at 24, or at 16 when descending; a missing
            // sprite gives a height of 0.
            val positionY =
                if (ascending) y * ((SpriteCache.getSprite(button.spriteId)?.height ?: 0) + offsetY)
                else y * ((SpriteCache.getSprite(button.spriteId)?.height ?: 0) - offsetY)

            button.assignId(container.nextId())
            // The offset is added to whatever position the block set, so that position acts as the
            // grid's origin for this button.
            button.setPosition(WidgetPosition(button.position.x + positionX, button.position.y + positionY))

            if (button.options.isNotEmpty()) {
                initOptionsWidget(
                    button.id, button.spriteId,
                    button.hoverSpriteId, button.options,
                )
            } else {
                initTooltipWidget(
                    button.id, button.spriteId,
                    button.hoverSpriteId, button.tooltip
                )
            }
            container.children.add(button)

            if (button.textBuilder != null) {
                val textBuilder = Text.TextBuilder()

                button.textBuilder?.invoke(textBuilder)

                textBuilder.assignId(container.nextId())
                textBuilder.setPosition(textBuilder.position.plus(button.position))

                Text.configure(
                    id = textBuilder.id,
                    text = textBuilder.text,
                    fonts = Widget.fonts,
                    font = textBuilder.font.id,
                    shadow = textBuilder.shadow,
                    align = textBuilder.align,
                    baseline = textBuilder.vAlign,
                    widthRestriction = textBuilder.maxWidth,
                    heightRestriction = textBuilder.lineHeight,
                    alpha = textBuilder.alpha,
                    wrap = textBuilder.wrap,
                    color = textBuilder.color
                )

                container.children.add(textBuilder)

                widgetEntries.add(WidgetRegistry.WidgetEntry(textBuilder.id, emptyList(), WidgetType.TEXT.toString()))
            }

            if (button.spriteBuilder != null) {
                val spriteConfig = SpriteWidgetBuilder.SpriteConfig()

                button.spriteBuilder?.invoke(spriteConfig)

                spriteConfig.assignId(container.nextId())
                spriteConfig.setPosition(spriteConfig.position.plus(button.position))

                SpriteWidgetBuilder.defineSprite(
                    id = button.id,
                    spriteId = spriteConfig.spriteId,
                    isVisible = spriteConfig.isVisible
                )

                container.children.add(spriteConfig)

                widgetEntries.add(WidgetRegistry.WidgetEntry(spriteConfig.id, emptyList(), WidgetType.SPRITE.toString()))
            }

            // As in addButton, stored after the children, so its list holds their entries.
            WidgetRegistry.registry[button.id] = WidgetRegistry.WidgetEntry(
                button.id, widgetEntries, WidgetType.BUTTON.toString()
            )
        }
    }

    /**
     * This replaces any widget already stored at the id; width and height both come from the size
     * of the sprite.
     */
    fun initTooltipWidget(id: Int, spriteId: Int, hoverSpriteId: Int, tooltip: String) {
        Widget.widgets[id] = Widget()
        Widget.widgets[id].let {
            it.id = id
            it.itemId = id
            it.type = Widget.TYPE_CUSTOM_SPRITE
            // The same actionType and targetId constants are used by initOptionsWidget.
            it.actionType = 54
            it.hidden = false
            it.variant = 0
            it.opacity = 0
            it.targetId = 52
            it.normalSprite = SpriteCache.getSprite(spriteId)
            it.hoverSprite = SpriteCache.getSprite(hoverSpriteId)
            // A sprite lookup that returns null leaves the widget 0 wide and 0 high.
            it.width = it.normalSprite?.width ?: 0
            it.height = it.normalSprite?.height ?: 0
            it.tooltip = tooltip
        }
    }

    /**
     * Matches initTooltipWidget field for field, except that actions are written instead of
     * tooltip, so the tooltip stays as a new Widget has it.
     */
    fun initOptionsWidget(id: Int, spriteId: Int, hoverSpriteId: Int, options: Array<String>) {
        Widget.widgets[id] = Widget()
        Widget.widgets[id].let {
            it.id = id
            it.itemId = id
            it.type = Widget.TYPE_CUSTOM_SPRITE
            it.actionType = 54
            it.hidden = false
            it.variant = 0
            it.opacity = 0
            it.targetId = 52
            it.hoverSprite = SpriteCache.getSprite(hoverSpriteId)
            it.normalSprite = SpriteCache.getSprite(spriteId)
            it.width = it.normalSprite?.width ?: 0
            it.height = it.normalSprite?.height ?: 0
            // The builder's array itself is assigned to the widget as its actions.
            it.actions = options
        }
    }
}
