/*
 * Supplies the constant height 238 on every call; ScrollSetup uses it.
 */
package unnamed

object ScrollHeight : () -> Int {
    override fun invoke(): Int {
        return height()
    }

    private fun height(): Int = 238
}
