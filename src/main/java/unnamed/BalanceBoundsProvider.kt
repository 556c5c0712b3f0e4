/*
 * Supplies a fixed pair of values as the balance text's bounds.
 */
package unnamed

internal object BalanceBoundsProvider : () -> WidgetPosition {
    override fun invoke(): WidgetPosition = WidgetPosition(267, 35)
}
