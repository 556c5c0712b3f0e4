package unnamed

/**
 * Position is the base (305, 74) plus the offsets, e.g. offsets (10, 5) give (315, 79).
 */
class BoundsSupplier(private val offsetX: Int, private val offsetY: Int) : Function0<Position2> {
  override fun invoke(): Position2 {
    return Position2(305 + offsetX, 74 + offsetY)
  }
}
