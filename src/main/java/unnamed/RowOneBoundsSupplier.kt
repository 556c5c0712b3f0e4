package unnamed

/**
 * Always returns Position2(0, 114), continuing the 36 step from 78.
 */
object RowOneBoundsSupplier : Function0<Position2> {
    override operator fun invoke(): Position2 = Position2(0, 114)
}
