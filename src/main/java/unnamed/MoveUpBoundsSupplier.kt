package unnamed

/**
 * Each call builds a new Position2 at (128, 28) for move-up.
 */
object MoveUpBoundsSupplier : Function0<Position2> {
  val bounds: Position2
    get() = Position2(128, 28)

  override fun invoke(): Position2 {
    return bounds
  }
}
