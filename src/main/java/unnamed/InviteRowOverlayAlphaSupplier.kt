package unnamed

/**
 * Always returns 64, the alpha given to InviteRowOverlayConfigurer.
 */
object InviteRowOverlayAlphaSupplier : Function0<Int> {
    /**
     * Goes to InviteRowOverlayConfigurer; the fill configurer sets no alpha at all.
     */
    override operator fun invoke(): Int = 64
}
