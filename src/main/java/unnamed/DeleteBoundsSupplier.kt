package unnamed

/**
 * Builds WidgetPosition (160, 27): 16 right of move-down, one pixel higher.
 */
object  DeleteBoundsSupplier : Function0<WidgetPosition> {
  val bounds: WidgetPosition
    get() = WidgetPosition(160, 27)
  override fun invoke(): WidgetPosition {
    return bounds
  }
}
