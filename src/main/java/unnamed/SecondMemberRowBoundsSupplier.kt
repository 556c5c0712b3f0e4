package unnamed

/**
 * Always returns Position2(0, 78), which is 36 below (0, 42).
 */
object SecondMemberRowBoundsSupplier : Function0<Position2> {
    override operator fun invoke(): Position2 = Position2(0, 78)
}
