package unnamed

/**
 * Always returns Position2(144, 10), where the title text is placed.
 */
object PartyTitleBoundsSupplier : Function0<Position2> {
    override operator fun invoke(): Position2 = Position2(144, 10)
}
