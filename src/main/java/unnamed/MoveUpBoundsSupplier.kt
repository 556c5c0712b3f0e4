package unnamed

/**
 * Each call builds a new WidgetPosition at (128, 28) for move-up.
 */
object MoveUpBoundsSupplier : Function0<WidgetPosition> {
  val bounds: WidgetPosition
    get() = WidgetPosition(128, 28)

  override fun invoke(): WidgetPosition {
    return bounds
  }
}
