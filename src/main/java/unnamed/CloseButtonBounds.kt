package unnamed

/**
 * Close button is placed at x 7, y 7.
 */
object CloseButtonBounds : () -> Position2 {
	fun getButtonBounds(): Position2 {
		return Position2(x = 7, y = 7)
	}

	override fun invoke(): Position2 {
		return getButtonBounds()
	}
}
