/*
 * Supplies the fixed widget position x 233, y 11 on each call.
 */
package unnamed

object FreeBounds : () -> WidgetPosition {
    override fun invoke(): WidgetPosition = WidgetPosition(233, 11)
}
