package unnamed

/**
 * Always returns 3972, the invite button's sprite.
 */
object InviteButtonSpriteSupplier : Function0<Int> {
    /**
     * Used by InviteButtonConfigurer; the hover sprite 3973 comes from its own supplier.
     */
    override operator fun invoke(): Int = 3972
}
