/*
 * Supplies the constant offset 0 on every call; ScrollSetup uses it.
 */
package unnamed

object ScrollOffset : () -> Int {
    override fun invoke(): Int {
        return offset()
    }

    private fun offset(): Int = 0
}
