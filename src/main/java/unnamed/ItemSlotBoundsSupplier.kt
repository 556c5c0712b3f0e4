package unnamed

/**
 * Always returns a new WidgetPosition(19, 5) on each call.
 */
object ItemSlotBoundsSupplier : () -> WidgetPosition {
    override fun invoke() = WidgetPosition(19, 5)
}
