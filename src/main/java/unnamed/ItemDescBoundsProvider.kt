package unnamed

/**
 * Y of twenty-one places this fourteen below the name's seven.
 */
internal object ItemDescBoundsProvider : () -> Position2 {
    override fun invoke(): Position2 = Position2(53, 21)
}
