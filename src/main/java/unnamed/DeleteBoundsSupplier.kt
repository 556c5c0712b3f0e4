package unnamed

/**
 * Builds Position2 (160, 27): 16 right of move-down, one pixel higher.
 */
object  DeleteBoundsSupplier : Function0<Position2> {
  val bounds: Position2
    get() = Position2(160, 27)
  override fun invoke(): Position2 {
    return bounds
  }
}
