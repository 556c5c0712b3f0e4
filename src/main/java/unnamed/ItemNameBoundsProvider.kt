package unnamed

/**
 * Seven pixels from top; description sits fourteen lower at twenty-one.
 */
internal object ItemNameBoundsProvider : () -> Position2 {
    override fun invoke(): Position2 = Position2(53, 7)
}
