package unnamed

/**
 * Always returns 29, the height given to RasterizerConfigurerA.
 */
object ConstIntegerSupplier29 : Function0<Int> {
    override operator fun invoke(): Int = 29
}
