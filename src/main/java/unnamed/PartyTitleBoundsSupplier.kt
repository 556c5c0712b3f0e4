package unnamed

/**
 * Always returns WidgetPosition(144, 10), where the title text is placed.
 */
object PartyTitleBoundsSupplier : Function0<WidgetPosition> {
    /**
     * Fixed position, but a new WidgetPosition is built on every call.
     */
    override operator fun invoke(): WidgetPosition = WidgetPosition(144, 10)
}
