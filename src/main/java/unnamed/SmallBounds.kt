package unnamed

/**
 * Fixed position (32, 143) used for the "View: " label.
 */
object SmallBounds : () -> Position2 {
    override fun invoke(): Position2 {
        return smallBounds()
    }

    private fun smallBounds(): Position2 = Position2(32, 143)
}
