package unnamed

/**
 * Fixed five by five offset for the slot sprite.
 */
internal object FiveByFiveBoundsProvider : () -> WidgetPosition {
    override fun invoke(): WidgetPosition = WidgetPosition(5, 5)
}
