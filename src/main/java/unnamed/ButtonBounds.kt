package unnamed

/**
 * Close button is placed at x 7, y 7.
 */
object ButtonBounds : () -> Position2 {
	fun getButtonBounds(): Position2 {
		return Position2(x1 = 7, y1 = 7)
	}

	override fun invoke(): Position2 {
		return getButtonBounds()
	}
}
