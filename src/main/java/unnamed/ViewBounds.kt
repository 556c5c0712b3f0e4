package unnamed

/**
 * View label is placed at x 32, y 143.
 */
object ViewBounds : () -> Position2 {
	fun getViewBounds(): Position2 {
		return Position2(x = 32, y = 143)
	}

	override fun invoke(): Position2 {
		return getViewBounds()
	}
}
