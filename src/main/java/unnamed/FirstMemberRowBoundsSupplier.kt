package unnamed

/**
 * Always returns Position2(0, 42), the position for FirstMemberRowConfigurer.
 */
object FirstMemberRowBoundsSupplier : Function0<Position2> {
    override operator fun invoke(): Position2 = Position2(0, 42)
}
