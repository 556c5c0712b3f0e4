package unnamed

import com.gallara.draw.widget.WidgetType
import com.gallara.draw.widget.components.Background

@Suppress("UNUSED_PARAMETER")
object DividerBuilders {

    @WidgetAnnotation
    class DividerBuilder : WidgetBase() {
        var spacing = 0
        var forceType = Background.ForceType.NEW
        private var visible = true

        fun isVisible() = visible
        fun setVisible(visible: Boolean) {
            this.visible = visible
        }

        fun setSpacingSupplier(supplier: () -> Int) {
            spacing = supplier()
        }

        fun setVisibleSupplier(supplier: () -> Boolean) {
            visible = supplier()
        }

        fun setForceTypeSupplier(supplier: () -> Background.ForceType) {
            forceType = supplier()
        }
    }

    /**
     * The divider is registered as DIVIDER but typed as BUTTON on the builder; it has no child
     * entries.
     */
    fun addDivider(container: WidgetContainer, block: DividerBuilder.() -> Unit) {
        val button = DividerBuilder()
        block(button)

        // The id is taken after the block runs, so spacing and visibility set in the block are
        // already final here.
        button.assignId(container.nextId())
        configureDivider(button.id, button.spacing, button.isVisible(), button.forceType)

        container.children.add(button)
        button.setType(WidgetType.BUTTON)

        WidgetRegistry.registry[button.id] = WidgetRegistry.WidgetEntry(
            button.id, emptyList(), WidgetType.DIVIDER.toString()
        )
    }

    /**
     * Width comes from spacing and height is fixed at 7, matching the 7-pixel thickness used by
     * createDividerSprites.
     */
    fun configureDivider(id: Int, spacing: Int, visible: Boolean, force: Background.ForceType) {
        Widget.defineAt(id).let {
            it.id = id
            it.itemId = id
            it.type = 901
            it.variant = 0
            it.opacity = 0
            it.forceType = force
            it.hidden = !visible
            it.width = spacing
            it.height = 7
        }
    }

    /**
     * With horizontal left at its default the image is spacing wide and 7 tall; otherwise
     * createVerticalDividerSprites gives 7 wide and spacing tall. The vertical flag only picks
     * which sprite is tiled.
     */
    fun createDividerSprites(
        horizontal: Boolean = true,
        spacing: Int, vertical: Boolean,
    ): ImageBuffer {
//        Example Horizontal Dividers
//        ╔══╗ ╔════╗ ╔═══╗ ╔════╗ ╔════╗
//        ║  ║ ║    ║ ║   ║ ║    ║ ║    ║
//        ╚══╝ ╚════╝ ╚═══╝ ╚════╝ ╚════╝
//        Example Vertical Dividers
//        ╔╗ ╔╗ ╔╗ ╔╗ ╔╗
//        ║║ ║║ ║║ ║║ ║║
//        ║║ ║║ ║║ ║║ ║║
//        ║║ ║║ ║║ ║║ ║║
//        ║║ ║║ ║║ ║║ ║║
//        ╚╝ ╚╝ ╚╝ ╚╝ ╚╝
        if (!horizontal) return createVerticalDividerSprites(spacing, vertical)
        // Rows come first, 7 rows of spacing pixels each, so the flattened data is row-major for a
        // spacing-by-7 image.
        val dividerSprites = Array(7) { IntArray(spacing) }
        val spriteId = if (vertical) 2195 else 2196
        GridUtils.tileSprite(dividerSprites, SpriteCache.getSprite(spriteId), 0, 0, spacing, 7)
        val flatDividerSprites = GridUtils.flatten(dividerSprites)
        return ImageBuffer(spacing, 7, 0, 0, flatDividerSprites)
    }

    fun createVerticalDividerSprites(spacing: Int, vertical: Boolean): ImageBuffer {
        // Here the layout is swapped to spacing rows of 7 pixels each, giving a 7-by-spacing
        // image.
        val dividerSprites = Array(spacing) { IntArray(7) }
        val spriteId = if (vertical) 2197 else 2198
        GridUtils.tileSprite(dividerSprites, SpriteCache.getSprite(spriteId), 0, 0, 7, spacing)
        val flatDividerSprites = GridUtils.flatten(dividerSprites)
        return ImageBuffer(7, spacing, 0, 0, flatDividerSprites)
    }
}
