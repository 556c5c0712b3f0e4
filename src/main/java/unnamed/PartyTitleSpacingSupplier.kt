package unnamed

/**
 * Always returns 5, the spacing given to PartyTitleTextConfigurer.
 */
object PartyTitleSpacingSupplier : Function0<Int> {
    /**
     * Returns the same value on every call, so the spacing never changes at runtime.
     */
    override operator fun invoke(): Int = 5
}
