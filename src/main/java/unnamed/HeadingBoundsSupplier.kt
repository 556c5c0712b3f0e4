package unnamed

/**
 * Each call builds a new WidgetPosition at (88, 8) for the heading.
 */
object HeadingBoundsSupplier : Function0<WidgetPosition> {
  val bounds: WidgetPosition
    get() = WidgetPosition(88, 8)

  override fun invoke(): WidgetPosition {
    return bounds
  }
}
