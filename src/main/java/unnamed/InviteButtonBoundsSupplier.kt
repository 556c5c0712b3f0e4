package unnamed

/**
 * Always returns Position2(62, 2), the invite button's position.
 */
object InviteButtonBoundsSupplier : Function0<Position2> {
    override operator fun invoke(): Position2 = Position2(62, 2)
}
