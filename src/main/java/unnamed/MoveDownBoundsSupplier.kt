package unnamed

/**
 * Each call builds Position2 (144, 28), 16 right of move-up.
 */
object MoveDownBoundsSupplier : Function0<Position2> {
  val bounds: Position2
    get() = Position2(144, 28)
  override fun invoke(): Position2 {
    return bounds
  }
}
