/*
 * Supplies the position x 32, y 143, which ViewStyle passes to the builder.
 */
package unnamed

object ViewBounds : () -> WidgetPosition {
	fun getViewBounds(): WidgetPosition {
		return WidgetPosition(x = 32, y = 143)
	}

	override fun invoke(): WidgetPosition {
		return getViewBounds()
	}
}
