package unnamed

/**
 * The tab row starts at x 66, y 140.
 */
object TabBounds : () -> WidgetPosition {
	fun getTabBounds(): WidgetPosition {
		return WidgetPosition(x1 = 66, y1 = 140)
	}

	override fun invoke(): WidgetPosition {
		return getTabBounds()
	}
}
