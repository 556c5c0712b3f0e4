package unnamed

/**
 * An interface being built: a root interface at its id or, given a parent, a child container. The
 * widget is defined at once (type 0, the given size). Ids come from one counter per root
 * interface, starting at the root id + 1; a child container's children continue on its root's
 * counter. finish() writes every child's id and position into the widget's child arrays.
 */
open class WidgetContainer(
    id: Int, width: Int, height: Int,
    private val parent: WidgetContainer? = null,
) : WidgetBase() {
    /**
     * Only a root uses this counter; a child container asks its parent instead.
     */
    private var lastId = id
    val children: MutableList<WidgetBase> = mutableListOf()
    /**
     * Defined in the property initializer, which runs before init, so init can set its size.
     */
    val widget: Widget = Widget.defineAt(id)

    /** The root's resizable flag, as create, drawWidget and frame take it; no widget field holds it. */
    var resizable = false

    init {
        assignId(id)
        widget.width = width
        widget.height = height
        // A root stays at depth 0, and each level of nesting adds one.
        if (parent != null) depth = parent.depth + 1
    }

    /**
     * Requests pass up to the root, so one counter numbers the whole tree. Root 1000 hands out
     * 1001, 1002 and so on in creation order.
     */
    fun nextId(): Int = parent?.nextId() ?: ++lastId

    /** The index the next child will have; takes no id. */
    fun nextIndex() = children.size

    /** The interface's name, kept as the widget's label; it takes no id. */
    fun setTitle(setup: () -> String) {
        widget.label = setup()
    }

    fun addTitle(setup: () -> String) = setTitle(setup)

    fun title(setup: () -> String) = setTitle(setup)

    fun setDebugName(setup: () -> String) = setTitle(setup)

    fun finish() {
        // A child's index is the order it was added in, not its id.
        widget.allocateChildArrays(children.size)
        children.forEachIndexed { index, child ->
            widget.addChild(index, child.id, child.position.x, child.position.y)
        }
    }
}

/**
 * A child container (panel) that scrolls over scroll pixels of content.
 */
class ScrollPanel(id: Int, width: Int, height: Int, scroll: Int, parent: WidgetContainer) :
    WidgetContainer(id, width, height, parent) {
    init {
        // The panel scrolls over scroll pixels of content.
        widget.scrollLimit = scroll
    }

    fun setPanelOffset(setup: () -> WidgetPosition) = setPosition(setup)
}
