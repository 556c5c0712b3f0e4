package unnamed

/**
 * Always returns 64, the alpha given to RasterizerConfigurerB.
 */
object ConstIntegerSupplier64 : Function0<Int> {
    override operator fun invoke(): Int = 64
}
