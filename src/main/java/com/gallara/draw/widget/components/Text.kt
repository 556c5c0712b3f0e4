package com.gallara.draw.widget.components

import com.gallara.draw.widget.WidgetType
import unnamed.Font
import unnamed.WidgetPosition
import unnamed.Widget
import unnamed.WidgetAnnotation
import unnamed.WidgetBase
import unnamed.WidgetContainer

/**
 * A text component.
 */
class Text {
    /** The fonts in the order of Widget's font table: [id] is the table index. */
    enum class FontType {
        SMALL,
        REGULAR,
        BOLD;

        /**
         * The font table index is the ordinal, so reordering these entries changes the font each
         * one picks. Configure maps the index back to an entry with FontType.values().
         */
        val id: Int
            get() = ordinal
    }

    /**
     * A text child. Each concept has several setter names (one per file style); every setter calls
     * its supplier once and stores the value.
     */
    @WidgetAnnotation
    class TextBuilder : WidgetBase() {
        var text = ""
        var font = FontType.REGULAR
        var color = 0
        var shadow = true
        /** 0 is left-aligned; any other value centres the text. */
        var align = 0
        var vAlign = 0
        var maxWidth = 0
        var lineHeight = 0
        var alpha = 255
        var wrap = false
        var shown = true
        var enabled = true
        /** bindFlag's value; no widget field holds it, and it does not hide the text. */
        var flag = false
        var buttonText = ""
        /** setTimeout's value; no widget field holds it. */
        var timeout = 0
        var secondColor = 0

        fun setText(setup: () -> String) {
            text = setup()
        }

        fun bindText(setup: () -> String) = setText(setup)
        fun setTextLabelSupplier(setup: () -> String) = setText(setup)
        fun text(setup: () -> String) = setText(setup)
        fun setLabel(setup: () -> String) = setText(setup)
        fun setTextSupplier(setup: () -> String) = setText(setup)
        fun setHelpText(setup: () -> String) = setText(setup)

        fun setColor(setup: () -> Int) {
            color = setup()
        }

        fun bindColor(setup: () -> Int) = setColor(setup)
        fun setTextColorSupplier(setup: () -> Int) = setColor(setup)
        fun color(setup: () -> Int) = setColor(setup)
        fun setColorSupplier(setup: () -> Int) = setColor(setup)

        fun setFont(setup: () -> FontType) {
            font = setup()
        }

        fun bindFont(setup: () -> FontType) = setFont(setup)
        fun setTextFontSupplier(setup: () -> FontType) = setFont(setup)
        fun font(setup: () -> FontType) = setFont(setup)
        fun setFontType(setup: () -> FontType) = setFont(setup)
        fun setFontSupplier(setup: () -> FontType) = setFont(setup)

        fun setTextPositionSupplier(setup: () -> WidgetPosition) = setPosition(setup)

        fun setVisibleSupplier(setup: () -> Boolean) {
            shown = setup()
        }

        fun setEnabled(setup: () -> Boolean) {
            enabled = setup()
        }

        fun setEnabledSupplier(setup: () -> Boolean) = setEnabled(setup)

        fun bindFlag(setup: () -> Boolean) {
            flag = setup()
        }

        fun setShadow(setup: () -> Boolean) {
            shadow = setup()
        }

        fun setShadowed(setup: () -> Boolean) = setShadow(setup)
        fun shadow(setup: () -> Boolean) = setShadow(setup)

        fun alignment(setup: () -> Int) {
            align = setup()
        }

        /**
         * True gives 1, which centres the text; false gives 0, which left-aligns it.
         */
        fun centered(setup: () -> Boolean) = alignment { if (setup()) 1 else 0 }

        fun width(setup: () -> Int) {
            maxWidth = setup()
        }

        fun setWidth(setup: () -> Int) = width(setup)

        fun lines(setup: () -> Int) {
            lineHeight = setup()
        }

        fun setLinesSupplier(setup: () -> Int) = lines(setup)
        fun setSpacingSupplier(setup: () -> Int) = lines(setup)

        fun setButtonText(setup: () -> String) {
            buttonText = setup()
        }

        fun setTimeout(setup: () -> Int) {
            timeout = setup()
        }

        fun setTextColor(setup: () -> Int) {
            secondColor = setup()
        }

        /** Defines the text widget at this builder's id. */
        fun define() {
            configure(
                id = id, text = text, fonts = Widget.fonts, font = font.id, shadow = shadow,
                align = align, baseline = vAlign, widthRestriction = maxWidth,
                heightRestriction = lineHeight, alpha = alpha, wrap = wrap, color = color,
            )
            // Configure replaces widgets[id] with a new Widget, so these fields must be set after
            // it runs. Set earlier, they would be lost with the old instance.
            val widget = Widget.widgets[id]
            widget.hidden = !shown
            widget.disabled = !enabled
            widget.secondaryText = buttonText
            widget.secondaryColor = secondColor
        }

        companion object {
            val instance: Companion
                get() = this

            /** One text at the container's next id, taken after the block runs. */
            fun addText(container: WidgetContainer, block: (TextBuilder) -> Unit) {
                val builder = TextBuilder()
                block(builder)
                builder.assignId(container.nextId())
                builder.depth = container.depth
                builder.setType(WidgetType.TEXT)
                // Define writes widgets[id], so it must come after assignId and setType.
                builder.define()
                // The builder joins the container's children only after its widget is defined.
                container.children += builder
            }

            /**
             * amount texts in rows of per; text i is moved from the position its block sets by
             * (i % per * offsetX, i / per * offsetY): a text has no size of its own, so the
             * offsets are the whole step.
             */
            fun addText(
                container: WidgetContainer, amount: Int, per: Int, offsetX: Int, offsetY: Int,
                block: (TextBuilder, Int) -> Unit,
            ) = repeat(amount) { index ->
                addText(container) {
                    block(it, index)
                    // Example: per 3, offsetX 20, offsetY 15, index 4 gives (4 % 3 * 20, 4 / 3 *
                    // 15) = (20, 15). A per of 0 throws ArithmeticException on the first text.
                    it.position += WidgetPosition(index % per * offsetX, index / per * offsetY)
                }
            }

            fun addHeading(container: WidgetContainer, block: (TextBuilder) -> Unit) = addText(container, block)

            fun addTextStyle(container: WidgetContainer, block: (TextBuilder) -> Unit) = addText(container, block)

            /**
             * A TextBuilder.() -> Unit is also a (TextBuilder) -> Unit, so the receiver block
             * passes straight to addText.
             */
            fun addLabel(container: WidgetContainer, block: TextBuilder.() -> Unit) = addText(container, block)

            fun addSlotText(
                container: WidgetContainer, amount: Int, per: Int, offsetX: Int, offsetY: Int,
                block: (TextBuilder, Int) -> Unit,
            ) = addText(container, amount, per, offsetX, offsetY, block)

            /**
             * A TextBuilder.(Int) -> Unit also passes as a (TextBuilder, Int) -> Unit, with the
             * index as the second argument.
             */
            fun addLabelGrid(
                container: WidgetContainer, amount: Int, per: Int, offsetX: Int, offsetY: Int,
                block: TextBuilder.(Int) -> Unit,
            ) = addText(container, amount, per, offsetX, offsetY, block)
        }
    }

    companion object {
        /**
         * This is addText under another name: one text at the container's next id.
         */
        fun configure(container: WidgetContainer, block: (TextBuilder) -> Unit) =
            TextBuilder.addText(container, block)

        /**
         * Defines widgets[id] as a text widget (type 4) in font fonts[font]. Any align other
         * than 0 centres it; the restrictions are its width and height. No widget field holds a
         * vertical alignment, so baseline changes nothing.
         */
        @Suppress("UNUSED_PARAMETER")
        fun configure(
            id: Int, text: String, fonts: Array<Font>, font: Int, shadow: Boolean, align: Int,
            baseline: Int, widthRestriction: Int, heightRestriction: Int, alpha: Int,
            wrap: Boolean = false, color: Int = 0,
        ) {
            // A new Widget replaces any earlier one at id, so defining an id twice drops
            // everything set on the first.
            val widget = Widget()
            Widget.widgets[id] = widget
            widget.id = id
            widget.groupId = id
            widget.type = Widget.TYPE_TEXT
            widget.text = text
            // The font array and FontType share one index. A font outside 0 to 2, or past the end
            // of fonts, throws ArrayIndexOutOfBoundsException.
            widget.font = fonts[font]
            widget.fontType = FontType.values()[font]
            widget.shadowed = shadow
            // Any nonzero align centres, so 1 and 2 give the same widget.
            widget.centerText = align != 0
            widget.width = widthRestriction
            widget.height = heightRestriction
            widget.alpha = alpha
            widget.wrapText = wrap
            widget.textColor = color
        }
    }
}
