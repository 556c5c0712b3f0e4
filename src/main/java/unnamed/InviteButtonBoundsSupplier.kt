package unnamed

/**
 * Always returns WidgetPosition(62, 2), the invite button's position.
 */
object InviteButtonBoundsSupplier : Function0<WidgetPosition> {
    /**
     * A new WidgetPosition on each call; InviteButtonConfigurer passes this object itself.
     */
    override operator fun invoke(): WidgetPosition = WidgetPosition(62, 2)
}
