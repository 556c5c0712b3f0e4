package unnamed

/**
 * Always returns 3353121, the color given to RasterizerConfigurerA.
 */
object ConstIntegerSupplier3353121 : Function0<Int> {
    override operator fun invoke(): Int = 3353121
}
