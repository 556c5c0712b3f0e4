package unnamed

/**
 * Always returns 22421, the id used by ContentConfigurerA.
 */
object ConstIntegerSupplier22421 : Function0<Int> {
    override operator fun invoke(): Int = 22421
}
