/*
 * Returns the same widget position, (29, 6), on every call.
 */
package unnamed

object LeaveTextBoundsSupplier {
    fun getBounds(): WidgetPosition {
        return WidgetPosition(29, 6)
    }
}
