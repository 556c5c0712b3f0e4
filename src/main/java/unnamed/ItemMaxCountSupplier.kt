package unnamed

/**
 * Always returns 50; it takes no input and keeps no state.
 */
object ItemMaxCountSupplier : () -> Int {
    override fun invoke() = 50
}
