/*
 * Supplies the item description's bounds; first value matches the item name's.
 */
package unnamed

internal object ItemDescBoundsProvider : () -> WidgetPosition {
    override fun invoke(): WidgetPosition = WidgetPosition(53, 21)
}
