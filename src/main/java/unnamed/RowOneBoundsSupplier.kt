package unnamed

/**
 * Always returns WidgetPosition(0, 114), continuing the 36 step from 78.
 */
object RowOneBoundsSupplier : Function0<WidgetPosition> {
    /**
     * Rows sit 36 apart at 42, 78 and 114, so moving one means shifting the rest.
     */
    override operator fun invoke(): WidgetPosition = WidgetPosition(0, 114)
}
