package unnamed

/**
 * Returns 0x32, which is 50 in decimal, as a constant.
 */
internal object Value50Provider : () -> Int {
    override fun invoke(): Int = 0x32
}
