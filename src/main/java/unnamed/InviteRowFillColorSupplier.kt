package unnamed

/**
 * Always returns 3353121, the color given to InviteRowFillConfigurer.
 */
object InviteRowFillColorSupplier : Function0<Int> {
    /**
     * Set as the colour supplier of the 284 by 29 fill in InviteRowFillConfigurer.
     */
    override operator fun invoke(): Int = 3353121
}
