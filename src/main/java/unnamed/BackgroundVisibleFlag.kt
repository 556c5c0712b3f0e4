/*
 * Returns true on every call; BackgroundSetup passes it as the visible supplier.
 */
package unnamed

object BackgroundVisibleFlag : () -> Boolean {
    override fun invoke(): Boolean {
        return visible()
    }

    private fun visible(): Boolean {
        return true
    }

}
