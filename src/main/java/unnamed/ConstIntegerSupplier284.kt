package unnamed

/**
 * Always returns 284, the width given to RasterizerConfigurerA.
 */
object ConstIntegerSupplier284 : Function0<Int> {
    override operator fun invoke(): Int = 284
}
