package unnamed

/**
 * Returns 29, matching RasterizerConfigurerA so both rasters share one height.
 */
object ConstIntegerSupplier29B : Function0<Int> {
    override operator fun invoke(): Int = 29
}
