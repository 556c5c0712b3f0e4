package unnamed

/**
 * Returns 0xa67, which is 2663, one above the preceding provider.
 */
internal object Value2663Provider : () -> Int {
    override fun invoke(): Int = 0xa67
}
