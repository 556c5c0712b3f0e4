package unnamed

/**
 * Always returns 3972, the size code for the invite button.
 */
object InviteButtonSpriteSupplier : Function0<Int> {
    override operator fun invoke(): Int = 3972
}
