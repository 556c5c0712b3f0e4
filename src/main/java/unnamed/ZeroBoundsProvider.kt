package unnamed

/**
 * Origin position, placing the rasterizer at zero by zero.
 */
internal object ZeroBoundsProvider : () -> WidgetPosition {
    override fun invoke(): WidgetPosition = WidgetPosition(0, 0)
}
