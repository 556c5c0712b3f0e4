package unnamed

/**
 * The tab row starts at x 66, y 140.
 */
object TabBounds : () -> Position2 {
	fun getTabBounds(): Position2 {
		return Position2(x = 66, y = 140)
	}

	override fun invoke(): Position2 {
		return getTabBounds()
	}
}
