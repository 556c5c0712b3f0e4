/*
 * Supplies position (301 + offsetX, 248 + offsetY); offsets (5, 2) give (306, 250).
 */
package unnamed

class TeleportActionBounds(
    private val offsetX: Int,
    private val offsetY: Int,
) : () -> WidgetPosition {
    override fun invoke(): WidgetPosition {
        return bounds()
    }

    private fun bounds(): WidgetPosition = WidgetPosition(301 + offsetX, 248 + offsetY)
}
