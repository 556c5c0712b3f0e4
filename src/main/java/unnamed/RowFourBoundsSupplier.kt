/*
 * Gives row four a new position on each read, at y 222, which is 36 past row three.
 */
package unnamed

object RowFourBoundsSupplier {
    val bounds: WidgetPosition
        get() = WidgetPosition(0, 222)
}
