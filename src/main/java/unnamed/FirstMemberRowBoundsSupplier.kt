package unnamed

/**
 * Always returns WidgetPosition(0, 42), the position for FirstMemberRowConfigurer.
 */
object FirstMemberRowBoundsSupplier : Function0<WidgetPosition> {
    /**
     * A new object on each call, always x 0 and y 42.
     */
    override operator fun invoke(): WidgetPosition = WidgetPosition(0, 42)
}
