package unnamed

/**
 * Each call builds a new Position2 at (7, 28) for labels.
 */
object SlotBoundsSupplier : Function0<Position2> {
  val bounds: Position2
    get() = Position2(7, 28)
  override fun invoke(): Position2 {
    return bounds
  }
}
