/*
 * Supplies a fixed WidgetPosition of (0, 0) each time it is invoked.
 */
package unnamed

object BackgroundBounds : () -> WidgetPosition {
    override fun invoke(): WidgetPosition {
        return bounds()
    }

    private fun bounds(): WidgetPosition = WidgetPosition(0, 0)
}
