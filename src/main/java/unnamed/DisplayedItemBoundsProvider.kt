/*
 * Supplies the fixed bounds pair for the displayed item, never changing.
 */
package unnamed

internal object DisplayedItemBoundsProvider : () -> WidgetPosition {
    override fun invoke(): WidgetPosition = WidgetPosition(11, 8)
}
