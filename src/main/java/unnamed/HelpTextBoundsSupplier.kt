package unnamed

/**
 * Fixed position 88, 135 returned on every call.
 */
object HelpTextBoundsSupplier : () -> WidgetPosition {
    /**
     * Builds a new WidgetPosition on each call, so callers never share one.
     */
    override fun invoke(): WidgetPosition {
        // The third coordinate keeps its default value
        return WidgetPosition(88, 135)
    }
}
