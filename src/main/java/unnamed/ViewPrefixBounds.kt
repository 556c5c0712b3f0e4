/*
 * Supplies the fixed widget position (32, 143) on every invocation.
 */
package unnamed

object ViewPrefixBounds : () -> WidgetPosition {
    override fun invoke(): WidgetPosition {
        return bounds()
    }

    private fun bounds(): WidgetPosition = WidgetPosition(32, 143)
}
