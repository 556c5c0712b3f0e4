/*
 * Supplies the Boolean true on every call, as a no-argument function.
 */
package unnamed

object BackgroundEnabledFlag : () -> Boolean {
    override fun invoke(): Boolean {
        return enabled()
    }

    private fun enabled(): Boolean {
        return true
    }

}
