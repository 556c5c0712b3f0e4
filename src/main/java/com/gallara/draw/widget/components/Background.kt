package com.gallara.draw.widget.components

import unnamed.WidgetPosition
import unnamed.Widget
import unnamed.WidgetAnnotation
import unnamed.WidgetBase
import unnamed.WidgetContainer

/**
 * A panel background.
 */
class Background {
    /** How a background is laid over what is already there. */
    enum class ForceType {
        NEW
    }

    /**
     * A window background. It takes four ids: the panel, its title text, and the close button
     * with its hover image (sprites 68 and 69, as Widget.defineCloseLayer uses them; both hidden
     * when the window is not closable). The panel is a plain container: with no widget renderer
     * no frame image is made for it, so bordered changes nothing. Every setter calls its supplier
     * once and stores the value.
     */
    @WidgetAnnotation
    class BackgroundBuilder : WidgetBase() {
        var width = 0
        var height = 0
        var title = ""
        var visible = true
        var enabled = true
        var closable = false
        var bordered = false
        var movable = false

        fun setWidthSupplier(setup: () -> Int) {
            width = setup()
        }

        fun width(setup: () -> Int) = setWidthSupplier(setup)
        fun setMaxWidth(setup: () -> Int) = setWidthSupplier(setup)

        fun setHeightSupplier(setup: () -> Int) {
            height = setup()
        }

        fun height(setup: () -> Int) = setHeightSupplier(setup)
        fun setMaxHeight(setup: () -> Int) = setHeightSupplier(setup)

        fun setTitle(setup: () -> String) {
            title = setup()
        }

        fun setHeadingSupplier(setup: () -> String) = setTitle(setup)
        fun setTitleSupplier(setup: () -> String) = setTitle(setup)
        fun title(setup: () -> String) = setTitle(setup)

        fun setVisible(setup: () -> Boolean) {
            visible = setup()
        }

        fun setVisibleSupplier(setup: () -> Boolean) = setVisible(setup)

        fun setEnabled(setup: () -> Boolean) {
            enabled = setup()
        }

        fun setEnabledSupplier(setup: () -> Boolean) = setEnabled(setup)

        fun setClosableSupplier(setup: () -> Boolean) {
            closable = setup()
        }

        fun closable(setup: () -> Boolean) = setClosableSupplier(setup)

        fun setBorderedSupplier(setup: () -> Boolean) {
            bordered = setup()
        }

        fun movable(setup: () -> Boolean) {
            movable = setup()
        }

        companion object {
            fun addBackground(container: WidgetContainer, block: BackgroundBuilder.() -> Unit) {
                val builder = BackgroundBuilder()
                // The block runs before any widget is defined, so each setter's value is fixed
                // here; later changes to the builder do not reach the widgets.
                block(builder)
                // Four ids are taken from the container in order: panel, title, close button,
                // hover image.
                builder.assignId(container.nextId())
                builder.depth = container.depth
                val panel = Widget.defineAt(builder.id)
                panel.width = builder.width
                panel.height = builder.height
                // The builder's flags are the inverse of the widget's.
                panel.hidden = !builder.visible
                panel.disabled = !builder.enabled
                panel.draggable = builder.movable
                container.children += builder

                // The title is centred across the top of the panel, 10 down, bold and orange.
                val title = part(container, builder.position + WidgetPosition(0, 10))
                // With widthRestriction set to the panel width, align 1 centres the title across
                // the panel.
                Text.configure(
                    id = title.id, text = builder.title, fonts = Widget.fonts,
                    font = Text.FontType.BOLD.id, shadow = true, align = 1, baseline = 0,
                    widthRestriction = builder.width, heightRestriction = 0, alpha = 255, color = 0xff981f,
                )

                // The close button sits 8 in from the top right corner; hovering shows the second.
                val corner = builder.position + WidgetPosition(builder.width - 24, 8)
                val close = part(container, corner)
                val hover = part(container, corner)
                // The close button names the hover image as its hover widget, and the hover image
                // names none (-1).
                Widget.defineSpriteOption(close.id, 68, 16, 16, "Close", 250, hover.id, Widget.ACTION_CLOSE)
                Widget.defineSpriteOption(hover.id, 69, 16, 16, "Close", 250, -1, Widget.ACTION_CLOSE)
                Widget.widgets[hover.id].hoverOnly = true
                // Both are hidden together when the window is not closable.
                Widget.widgets[close.id].hidden = !builder.closable
                Widget.widgets[hover.id].hidden = !builder.closable
            }

            fun add(parentWidget: WidgetContainer, setup: (BackgroundBuilder) -> Unit) =
                addBackground(parentWidget, setup)

            private fun part(container: WidgetContainer, position: WidgetPosition) = WidgetBase().also {
                // Each part joins the container at the container's depth, like the panel.
                it.assignId(container.nextId())
                it.position = position
                it.depth = container.depth
                container.children += it
            }
        }
    }
}
