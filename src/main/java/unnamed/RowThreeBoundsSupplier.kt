/*
 * Gives row three a new position on each read, at y 186.
 */
package unnamed

object RowThreeBoundsSupplier {
    val bounds: WidgetPosition
        get() = WidgetPosition(0, 186)
}
