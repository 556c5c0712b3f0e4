package unnamed

/**
 * A screen built in steps. A menu lists its steps in one of menuActions(), actions or tabActions;
 * build() runs all three lists, in that order. It is not run from init: a subclass sets its lists
 * after this constructor returns.
 */
abstract class BaseMenu {
    open fun menuActions(): List<() -> Unit> = emptyList()

    open val actions: List<() -> Unit> = emptyList()

    open val tabActions: List<() -> Unit> = emptyList()

    /**
     * The lists are read when build runs, after a subclass has set them. Each step runs once per
     * call, and a second call runs them all again.
     */
    fun build() {
        (menuActions() + actions + tabActions).forEach { it() }
    }

    /**
     * By default the widget is 512 by 334 and not resizable.
     */
    fun drawWidget(
        id: Int, width: Int = 512, height: Int = 334, resizable: Boolean = false,
        builder: (WidgetContainer) -> Unit,
    ) = UiHelper.create(id, width, height, resizable, builder)
}

/** The shop frame, 63238. */
object Menus {
    val shopFrame: (WidgetContainer) -> Unit = ShopFrame
}

/** The shop's item list (46770) and item toolbox (14947). */
object ShopPanels {
    val itemList: (WidgetContainer) -> Unit = RootLayoutBuilder::configure
    val toolbox: (WidgetContainer) -> Unit = ToolboxPanel
}
