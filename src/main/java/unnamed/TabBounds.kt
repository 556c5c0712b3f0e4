/*
 * Supplies the fixed position x 66, y 140; invoke forwards to getTabBounds.
 */
package unnamed

object TabBounds : () -> WidgetPosition {
	fun getTabBounds(): WidgetPosition {
		return WidgetPosition(x = 66, y = 140)
	}

	override fun invoke(): WidgetPosition {
		return getTabBounds()
	}
}
