/*
 * Supplies the fixed bounds pair for the buy button, the same every call.
 */
package unnamed

internal object BuyButtonBoundsProvider : () -> WidgetPosition {
    override fun invoke(): WidgetPosition = WidgetPosition(388, 22)
}
