package unnamed

/**
 * Fixed item widget offset of eleven by eight, never recomputed.
 */
internal object DisplayedItemBoundsProvider : () -> Position2 {
    override fun invoke(): Position2 = Position2(11, 8)
}
