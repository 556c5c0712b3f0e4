/*
 * Supplies the fixed position x 7, y 7; invoke forwards to getButtonBounds.
 */
package unnamed

object CloseButtonBounds : () -> WidgetPosition {
	fun getButtonBounds(): WidgetPosition {
		return WidgetPosition(x = 7, y = 7)
	}

	override fun invoke(): WidgetPosition {
		return getButtonBounds()
	}
}
