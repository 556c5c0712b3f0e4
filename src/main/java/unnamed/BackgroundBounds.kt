package unnamed

/**
 * Places the background panel at the origin, (0, 0).
 */
object BackgroundBounds : () -> Position2 {
    override fun invoke(): Position2 {
        return bounds()
    }

    private fun bounds(): Position2 = Position2(0, 0)
}
