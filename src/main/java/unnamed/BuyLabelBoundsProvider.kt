package unnamed

/**
 * Offset twenty-nine by five, fixed on every call.
 */
internal object BuyLabelBoundsProvider : () -> Position2 {
    override fun invoke(): Position2 = Position2(29, 5)
}
