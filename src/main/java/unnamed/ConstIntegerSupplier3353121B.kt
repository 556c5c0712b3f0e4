package unnamed

/**
 * Returns 3353121, the same color as RasterizerConfigurerA uses.
 */
object ConstIntegerSupplier3353121B : Function0<Int> {
    override operator fun invoke(): Int = 3353121
}
