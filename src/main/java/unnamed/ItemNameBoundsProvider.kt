/*
 * Supplies the item name's bounds; second value is 14 below the description's.
 */
package unnamed

internal object ItemNameBoundsProvider : () -> WidgetPosition {
    override fun invoke(): WidgetPosition = WidgetPosition(53, 7)
}
