/*
 * Supplies the fixed bounds pair for the buy label text, never changing.
 */
package unnamed

internal object BuyLabelBoundsProvider : () -> WidgetPosition {
    override fun invoke(): WidgetPosition = WidgetPosition(29, 5)
}
