/*
 * Supplies 12, 72 shifted by the offsets; offsets 5, 5 give 17, 77.
 */
package unnamed

class RowPanelBounds(
        private val offsetX: Int,
        private val offsetY: Int
) : () -> WidgetPosition {
    override fun invoke(): WidgetPosition = WidgetPosition(12 + offsetX, 72 + offsetY)
}
