package unnamed

/**
 * Returns 284, matching RasterizerConfigurerA so both rasters share one width.
 */
object ConstIntegerSupplier284B : Function0<Int> {
    override operator fun invoke(): Int = 284
}
