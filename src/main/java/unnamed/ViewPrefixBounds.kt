package unnamed

/**
 * Fixed position (32, 143) used for the "View: " label.
 */
object ViewPrefixBounds : () -> Position2 {
    override fun invoke(): Position2 {
        return bounds()
    }

    private fun bounds(): Position2 = Position2(32, 143)
}
