package unnamed

/**
 * Each call builds a new Position2 at (88, 8) for the heading.
 */
object HeadingBoundsSupplier : Function0<Position2> {
  val bounds: Position2
    get() = Position2(88, 8)

  override fun invoke(): Position2 {
    return bounds
  }
}
