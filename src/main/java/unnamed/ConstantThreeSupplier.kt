package unnamed

/**
 * Always returns 3; used by TextStyleConfigurer for setConstantThree.
 */
object ConstantThreeSupplier : () -> Int {
    override fun invoke(): Int {
        return 3
    }
}
