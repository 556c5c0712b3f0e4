package unnamed

/**
 * Always returns a new Position2(19, 5) on each call.
 */
object ItemSlotBoundsSupplier : () -> Position2 {
    override fun invoke() = Position2(19, 5)
}
