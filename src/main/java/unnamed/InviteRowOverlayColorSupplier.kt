package unnamed

/**
 * Returns 3353121, the same color as InviteRowFillConfigurer uses.
 */
object InviteRowOverlayColorSupplier : Function0<Int> {
    /**
     * Keep this in step with the fill color, or the overlay tints the row differently.
     */
    override operator fun invoke(): Int = 3353121
}
