/*
 * Builds the favorites screen by adding a title, heading, slot text, three button grids and a
 * help-text block to the container, in that order.
 */
package unnamed

import com.gallara.draw.widget.components.Text

object FavoritesScreenSetup : (WidgetContainer) -> Unit {
    override fun invoke(container: WidgetContainer) {
        container.addTitle(FavoritesTitleSupplier)
        Text.TextBuilder.addHeading(container, HeadingConfigurator)
        Text.TextBuilder.addSlotText(container, 6, 1, 0, 9, SlotTextConfigurator)
        // The move-up and move-down grids share identical layout arguments; only the configurator
        // differs, and the delete grid changes the fifth argument.
        WidgetBuilders.addSpacedButtonGrid(container, 6, 1, 0, 10, false, MoveUpConfigurator)
        WidgetBuilders.addSpacedButtonGrid(container, 6, 1, 0, 10, false, MoveDownConfigurator)
        WidgetBuilders.addSpacedButtonGrid(container, 6, 1, 0, 7, false, DeleteConfigurator)
        Text.TextBuilder.addTextStyle(container, HelpTextConfigurer)
    }
}
