package unnamed

/**
 * Each call builds WidgetPosition (144, 28), 16 right of move-up.
 */
object MoveDownBoundsSupplier : Function0<WidgetPosition> {
  val bounds: WidgetPosition
    get() = WidgetPosition(144, 28)
  override fun invoke(): WidgetPosition {
    return bounds
  }
}
