package unnamed

/**
 * Returns 29, matching InviteRowFillConfigurer so both rasters share one height.
 */
object InviteRowOverlayHeightSupplier : Function0<Int> {
    /**
     * Change this together with the width supplier and the fill's height so the overlay keeps
     * covering the row.
     */
    override operator fun invoke(): Int = 29
}
