package unnamed

import com.gallara.draw.widget.components.Text

/**
 * Adds the interface's widgets: a title, texts, a button, the tab dropdown and the "View: " label.
 */
object InfoScreenSetup : (WidgetContainer) -> Unit {

    override fun invoke(container: WidgetContainer) {
        configure(container)
    }

    /**
     * Widgets are added in this order; the "View: " label comes after the dropdown.
     */
    private fun configure(container: WidgetContainer) {
        // Each call appends in turn, so this sequence fixes the container's child order.
        container.addTitle(InfoTitle)

        Text.TextBuilder.addText(container, HeaderStyle)

        Text.TextBuilder.addText(container, DescriptionStyle)

        WidgetBuilders.ButtonBuilder.addButton(container, CloseButtonStyle)

        // This ViewStyle text comes before the dropdown, and the "View: " label comes after it.
        Text.TextBuilder.addText(container, ViewStyle)

        // TabDropdownSetup supplies the dropdown's options, width, selection, enabled flag, colours
        // and bounds.
        DropdownBuilders.addDropdown(container, TabDropdownSetup)

        // "View: " label
        Text.TextBuilder.addText(container, ViewPrefixSetup)
    }

}
