package unnamed

/**
 * Always returns 284, the width given to InviteRowFillConfigurer.
 */
object InviteRowFillWidthSupplier : Function0<Int> {
    /**
     * Paired with InviteRowFillHeightSupplier's 29 to size the same raster.
     */
    override operator fun invoke(): Int = 284
}
