package unnamed

/**
 * Header text is placed at x 88, y 8.
 */
object HeaderBounds : () -> Position2 {
    fun getBounds(): Position2 {
        return Position2(88, 8)
    }

    override fun invoke(): Position2 {
        return getBounds()
    }
}
