package unnamed

/**
 * Description text is placed at x 5, y 28.
 */
object DescriptionBounds : () -> Position2 {
	fun getDescriptionBounds(): Position2 {
		return Position2(x = 5, y = 28)
	}

	override fun invoke(): Position2 {
		return getDescriptionBounds()
	}
}
