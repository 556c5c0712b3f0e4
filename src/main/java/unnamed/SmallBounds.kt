package unnamed

/**
 * Fixed position (32, 143) used for the "View: " label.
 */
object SmallBounds : () -> WidgetPosition {
    override fun invoke(): WidgetPosition {
        return smallBounds()
    }

    private fun smallBounds(): WidgetPosition = WidgetPosition(32, 143)
}
