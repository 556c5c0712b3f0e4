/*
 * Supplies the fixed bounds pair for the item slot sprite, every call.
 */
package unnamed

internal object ItemSlotSpriteBoundsProvider : () -> WidgetPosition {
    override fun invoke(): WidgetPosition = WidgetPosition(5, 5)
}
