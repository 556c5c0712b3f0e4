package unnamed

/**
 * Each call builds a new WidgetPosition at (7, 28) for labels.
 */
object SlotBoundsSupplier : Function0<WidgetPosition> {
  val bounds: WidgetPosition
    get() = WidgetPosition(7, 28)
  override fun invoke(): WidgetPosition {
    return bounds
  }
}
