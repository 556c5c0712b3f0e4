package unnamed

/**
 * Fixed position (10, 43) given as each entry button's bounds.
 */
object EntryBounds : () -> Position2 {
    override fun invoke(): Position2 {
        return bounds()
    }

    private fun bounds(): Position2 = Position2(10, 43)
}
