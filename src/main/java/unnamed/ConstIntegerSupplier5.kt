package unnamed

/**
 * Always returns 5, the spacing given to TextConfigurerB.
 */
object ConstIntegerSupplier5 : Function0<Int> {
    override operator fun invoke(): Int = 5
}
