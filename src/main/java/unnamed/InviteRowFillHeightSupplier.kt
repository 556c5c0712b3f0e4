package unnamed

/**
 * Always returns 29, the height given to InviteRowFillConfigurer.
 */
object InviteRowFillHeightSupplier : Function0<Int> {
    /**
     * Paired with InviteRowFillWidthSupplier's 284 to size the first background raster.
     */
    override operator fun invoke(): Int = 29
}
