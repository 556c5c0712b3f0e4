package unnamed

/**
 * Fixed position (38, 4) given as each entry text's bounds.
 */
object EntryTextBounds : () -> Position2 {
    override fun invoke(): Position2 {
        return textBounds()
    }

    private fun textBounds(): Position2 = Position2(38, 4)
}
