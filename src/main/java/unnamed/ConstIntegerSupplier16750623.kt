package unnamed

/**
 * Always returns 16750623, the color of the invite button text.
 */
object ConstIntegerSupplier16750623 : Function0<Int> {
    override operator fun invoke(): Int = 16750623
}
