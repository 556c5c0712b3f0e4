package unnamed

/**
 * Always returns Position2(80, 7), the position of the invite button text.
 */
object InviteTextBoundsSupplier : Function0<Position2> {
    override operator fun invoke(): Position2 = Position2(80, 7)
}
