package unnamed

/**
 * Fixed position for the balance label; no layout dependency is consulted.
 */
internal object BalanceBoundsProvider : () -> Position2 {
    override fun invoke(): Position2 = Position2(267, 35)
}
