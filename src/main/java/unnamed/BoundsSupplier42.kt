package unnamed

/**
 * Always returns WidgetPosition(0, 42), the position for ContentConfigurerA.
 */
object BoundsSupplier42 : Function0<WidgetPosition> {
    override operator fun invoke(): WidgetPosition = WidgetPosition(0, 42)
}
