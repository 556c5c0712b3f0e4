package unnamed

/**
 * Creates root interfaces, child containers and embedded interfaces. A root without a size gets
 * the 512 by 334 of Widget.defineAt.
 */
object UiHelper {

    fun create(
        widgetId: Int, width: Int = 512, height: Int = 334,
        resizable: Boolean = false, setup: (WidgetContainer) -> Unit,
    ) {
        // The constructor defines the widget and sets its size before setup runs.
        val root = WidgetContainer(widgetId, width, height)
        root.resizable = resizable
        setup(root)
        // finish runs after setup, so every child that setup added is written into the child
        // arrays.
        root.finish()
    }

    /** A child container: it takes the parent's next id, and its children follow it. */
    fun create(parent: WidgetContainer, width: Int, height: Int, scroll: Int, setup: (ScrollPanel) -> Unit) {
        // The id is taken before setup, so the panel's id comes before its children's ids.
        val container = ScrollPanel(parent.nextId(), width, height, scroll, parent)
        // The panel is added before setup, so its index in the parent is fixed before its own
        // children exist.
        parent.children += container
        setup(container)
        // This writes only the panel's own children. The parent writes the panel itself in its own
        // finish.
        container.finish()
    }

    fun create(parentWidget: WidgetContainer, setup: (ContentBuilder) -> Unit) {
        val content = ContentBuilder()
        setup(content)
        // The id is taken after setup, so inside setup the id is still -1, and any id taken during
        // setup comes first.
        content.assignId(parentWidget.nextId())
        // The embed keeps the parent's depth, whereas a ScrollPanel is one deeper.
        content.depth = parentWidget.depth
        val widget = Widget.defineAt(content.id)
        widget.allocateChildArrays(1)
        // The wrapper widget holds one child, the embedded interface, at (0, 0).
        widget.addChild(0, content.interfaceId, 0, 0)
        parentWidget.children += content
    }

    fun add(container: WidgetContainer, setup: (ContentBuilder) -> Unit) = create(container, setup)

    fun addInterface(container: WidgetContainer, block: ContentBuilder.() -> Unit) = create(container, block)

    /** A panel has no close button of its own, so closable changes nothing. */
    @Suppress("UNUSED_PARAMETER")
    fun addPanel(
        container: WidgetContainer, width: Int, height: Int, scroll: Int = 0,
        closable: Boolean = false, block: (ScrollPanel) -> Unit,
    ) = create(container, width, height, scroll, block)

    fun addContainer(container: WidgetContainer, width: Int, height: Int, scroll: Int, block: ScrollPanel.() -> Unit) =
        create(container, width, height, scroll, block)

    fun frame(id: Int, width: Int, height: Int, resizable: Boolean, block: WidgetContainer.() -> Unit) =
        create(id, width, height, resizable, block)

    /**
     * Uses the defaults: 512 by 334, not resizable.
     */
    fun panel(id: Int, block: WidgetContainer.() -> Unit) = create(id, setup = block)
}

fun addContent(container: WidgetContainer, setup: (ContentBuilder) -> Unit) = UiHelper.create(container, setup)

fun addSprite(container: WidgetContainer, setup: (SpriteWidgetBuilder.SpriteConfig, Int) -> Unit) =
    SpriteWidgetBuilder.addSprite(container, setup)

fun addButton(container: WidgetContainer, setup: (WidgetBuilders.ButtonBuilder) -> Unit) =
    WidgetBuilders.addButton(container, setup)

fun addItem(container: WidgetContainer, setup: (ItemWidgetBuilder.ItemConfig) -> Unit) =
    ItemWidgetBuilder.addItem(container, setup)

/**
 * Buttons for the cells of the first maxIndex rows (at most rows) of a grid columns wide, laid out
 * as WidgetBuilders.addSpacedButtonGrid lays them. No selected button is drawn, so displaySelected
 * changes nothing.
 */
@Suppress("UNUSED_PARAMETER")
fun addSpacedButtonGrid(
    container: WidgetContainer, columns: Int, rows: Int, maxIndex: Int,
    displaySelected: Boolean, configureButton: (WidgetBuilders.ButtonBuilder, Int) -> Unit,
) = WidgetBuilders.addSpacedButtonGrid(container, columns * minOf(maxIndex, rows), columns, block = configureButton)
