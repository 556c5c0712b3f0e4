package unnamed

/**
 * Always returns 22446, the id used by ContentConfigurerB.
 */
object ConstIntegerSupplier22446 : Function0<Int> {
    override operator fun invoke(): Int = 22446
}
