/*
 * Supplies the fixed position (88, 8), which HeaderStyle uses for the header text.
 */
package unnamed

object HeaderBounds : () -> WidgetPosition {
    fun getBounds(): WidgetPosition {
        return WidgetPosition(88, 8)
    }

    override fun invoke(): WidgetPosition {
        return getBounds()
    }
}
