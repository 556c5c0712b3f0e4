package unnamed

/**
 * Always returns Position2(0, 0), placing the first raster at the origin.
 */
object InviteRowFillBoundsSupplier : Function0<Position2> {
    override operator fun invoke(): Position2 = Position2(0, 0)
}

/**
 * Position is the base (305, 74) plus the offsets, e.g. offsets (10, 5) give (315, 79).
 */
class SlotPanelBoundsSupplier(private val offsetX: Int, private val offsetY: Int) : Function0<Position2> {
  override fun invoke(): Position2 {
    return Position2(305 + offsetX, 74 + offsetY)
  }
}
