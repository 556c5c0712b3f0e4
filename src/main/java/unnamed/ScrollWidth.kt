/*
 * Supplies the constant width 286 on every call; ScrollSetup uses it.
 */
package unnamed

object ScrollWidth : () -> Int {
    override fun invoke(): Int {
        return width()
    }

    private fun width(): Int = 286
}
