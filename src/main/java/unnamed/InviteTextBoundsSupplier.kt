package unnamed

/**
 * Always returns WidgetPosition(80, 7), the position of the invite button text.
 */
object InviteTextBoundsSupplier : Function0<WidgetPosition> {
    /**
     * x is 80 and y is 7. Moving it shifts only the label, not the rasters under it.
     */
    override operator fun invoke(): WidgetPosition = WidgetPosition(80, 7)
}
