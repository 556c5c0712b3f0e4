package unnamed

/**
 * Always returns 3973, the offset code for the invite button.
 */
object InviteButtonHoverSpriteSupplier : Function0<Int> {
    override operator fun invoke(): Int = 3973
}
