/*
 * Supplies the constant width 500 on every call, as an Int function.
 */
package unnamed

object BackgroundWidth : () -> Int {
    override fun invoke(): Int {
        return width()
    }

    private fun width(): Int = 500
}
