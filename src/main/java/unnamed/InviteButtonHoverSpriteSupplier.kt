package unnamed

/**
 * Always returns 3973, the invite button's hover sprite.
 */
object InviteButtonHoverSpriteSupplier : Function0<Int> {
    /**
     * Given to setHoverSpriteIdSupplier by InviteButtonConfigurer, apart from the normal sprite.
     */
    override operator fun invoke(): Int = 3973
}
