/*
 * Supplies the constant height 322 on every call, as an Int function.
 */
package unnamed

object BackgroundHeight : () -> Int {
    override fun invoke(): Int {
        return height()
    }

    private fun height(): Int = 322
}
