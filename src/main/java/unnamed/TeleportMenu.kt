package unnamed

import com.gallara.draw.Action
import com.gallara.draw.widget.components.Background
import com.gallara.draw.widget.components.Rasterizer

/**
 * Menu whose actions open two sections and then build the main layout, in that order.
 */
class TeleportMenu : BaseMenu() {

    // actions to run, built once with the menu
    private val sectionActions: List<() -> Unit> = listOf(
        { openFavorites() },
        { openInfo() },
        { buildLayout() }
    )

    // override list of actions to run
    override fun menuActions(): List<() -> Unit> {
        // Returns the same list instance on every call, built once when the menu is constructed.
        return sectionActions
    }

    // methods for opening different sections of the interface
    fun openFavorites() {
        // open widget with id 20000
        UiHelper.create(widgetId = 20000, setup = FavoritesScreenSetup)
    }

    /**
     * Opens widget 11000 configured by InfoScreenSetup; runs after the favorites section opens.
     */
    fun openInfo() {
        // open widget with id 11000
        UiHelper.create(widgetId = 11000, setup = InfoScreenSetup)
    }

    // lists definitions for the teleport menu categories and options
    val categories: List<String> = listOf(
        "Monsters",
        "Bosses",
        "Pvp",
        "Minigames",
        "Cities",
        "Other"
    )

    /**
     * Option labels in display order; the grid and handlers may rely on this order.
     */
    val options: List<String> = listOf(
        "Display Last teleport [Right click]",
        "Display favourite teleports [Right click]",
        "Display Wilderness Warnings",
        "Display Unlocked Teleports only"
    )

    // builds the main layout for the teleport menu using UI helpers
    fun buildLayout() {
        // The children are added in sequence onto widget 9000, so the listed order is the order
        // they are attached.
        UiHelper.create(widgetId = 9000, width = 500, height = 322, resizable = true, setup = {
                widget ->
                widget.title(
                    setup = TeleportTitle
                )
                Background.BackgroundBuilder.add(
                    parentWidget = widget,
                    setup = BackgroundSetup
                )
                WidgetBuilders.addSpacedButtonGrid(
                    container = widget,
                    count = categories.size,
                    columns = categories.size,
                    offsetX = 3,
                    offsetY = 0,
                    block = EntryListSetup(this)
                )
                Rasterizer.RasterBuilder.add(
                    parentScroller = widget, 
                    setup = ScrollSetup(1, 3)
                )
                WidgetBuilders.addSpacedButtonGrid(
                    container = widget,
                    count = 2,
                    columns = 1,
                    offsetX = 0,
                    offsetY = 4,
                    block = TeleportActionConfigurer(1, 3)
                )
                SpriteWidgetBuilder.instance.addSprite(
                    parentWidget = widget,
                    setup = HeaderConfigurer(1, 3)
                )
                UiHelper.create(widget, 267, 234, 1000, setup = PanelBuilder(1, 3))
                UiHelper.create(parentWidget =  widget, setup = SlotConfigurator(1, 3))
        })
    }

    /**
     * Shared helpers that need no menu instance.
     */
    companion object {
        // adds the three option buttons; the second sprite of each depends on enabled
        fun addOptionButtons(option: Int, x: Int, y: Int, enabled: Boolean) {
            // First button at x; its hover sprite switches to 2638 when disabled, while the sprite
            // stays 2637 either way.
            ButtonFactory.create(
                sprite = SpriteCache.get(2637),
                x = x,
                y = y,
                hoverSprite = SpriteCache.get(if (!enabled) 2638 else 2637),
                action = Action.CLICK,
                onClick = LeftOptionButtonClick(enabled, option)
            )

            // Second button sits 22 right of x; its hover sprite is 2580 when disabled, otherwise
            // 2579.
            ButtonFactory.create(
                sprite = SpriteCache.get(2579),
                x = x + 22,
                y = y,
                hoverSprite = SpriteCache.get(if (!enabled) 2580 else 2579),
                action = Action.CLICK,
                onClick = MiddleOptionButtonClick(enabled, option)
            )

            // Third button sits 45 right of x; its hover sprite is 2636 when disabled, otherwise
            // 2635.
            ButtonFactory.create(
                sprite = SpriteCache.get(2635),
                x = x + 45,
                y = y,
                hoverSprite = SpriteCache.get(if (!enabled) 2636 else 2635),
                action = Action.CLICK,
                onClick = RightOptionButtonClick(enabled, option)
            )
        }
    }
}
