package unnamed

/**
 * Always returns WidgetPosition(0, 0), placing the first raster at the origin.
 */
object InviteRowFillBoundsSupplier : Function0<WidgetPosition> {
    override operator fun invoke(): WidgetPosition = WidgetPosition(0, 0)
}

/**
 * Position is the base (305, 74) plus the offsets, e.g. offsets (10, 5) give (315, 79).
 */
class SlotPanelBoundsSupplier(private val offsetX: Int, private val offsetY: Int) : Function0<WidgetPosition> {
  /**
   * Offsets are fixed at construction, so every call returns an equal position; negative offsets
   * move it up or left.
   */
  override fun invoke(): WidgetPosition {
    return WidgetPosition(305 + offsetX, 74 + offsetY)
  }
}
