package unnamed

/**
 * Returns 284, matching InviteRowFillConfigurer so both rasters share one width.
 */
object InviteRowOverlayWidthSupplier : Function0<Int> {
    /**
     * Change this together with the height supplier and the fill's width so the overlay keeps
     * covering the row.
     */
    override operator fun invoke(): Int = 284
}
