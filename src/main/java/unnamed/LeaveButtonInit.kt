/*
 * Adds a Leave button to a container: sprite 2662, hover sprite 2663, and a text child for the
 * Leave label.
 */
package unnamed

val LeaveButtonInit: (WidgetContainer) -> Unit = { container ->
    WidgetBuilders.addButton(container) {
        setSprite(LeaveButtonSpriteSupplier::getSpriteId)
        setHoverSprite(LeaveButtonHoverSpriteSupplier::getHoverSpriteId)
        setLabel(LeaveTooltipSupplier::getTooltip)
        text {
            setText(LeaveTextSupplier::getText)
            setColor(LeaveTextColorSupplier::getColor)
            setBounds(LeaveTextBoundsSupplier::getBounds)
        }

        // The button's bounds are a fixed Vec2(37, 2), written inline.
        setBounds { Vec2(37, 2) }
    }
}
