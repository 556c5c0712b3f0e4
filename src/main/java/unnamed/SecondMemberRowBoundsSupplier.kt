package unnamed

/**
 * Always returns WidgetPosition(0, 78), which is 36 below (0, 42).
 */
object SecondMemberRowBoundsSupplier : Function0<WidgetPosition> {
    /**
     * The second step of the 36-step row layout: 42, 78, 114.
     */
    override operator fun invoke(): WidgetPosition = WidgetPosition(0, 78)
}
