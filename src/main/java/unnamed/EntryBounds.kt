/*
 * Supplies a fixed WidgetPosition of (10, 43) each time it is invoked.
 */
package unnamed

object EntryBounds : () -> WidgetPosition {
    override fun invoke(): WidgetPosition {
        return bounds()
    }

    private fun bounds(): WidgetPosition = WidgetPosition(10, 43)
}
