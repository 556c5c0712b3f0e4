package unnamed

/**
 * Fixed button position of three hundred eighty-eight by twenty-two.
 */
internal object BuyButtonBoundsProvider : () -> Position2 {
    override fun invoke(): Position2 = Position2(388, 22)
}
