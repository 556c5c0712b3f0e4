package unnamed

/**
 * The tab row starts at x 66, y 140.
 */
object TabBounds : () -> Position2 {
	fun getTabBounds(): Position2 {
		return Position2(x1 = 66, y1 = 140)
	}

	override fun invoke(): Position2 {
		return getTabBounds()
	}
}
