/*
 * Supplies the fixed Int colour value 0xff981f on every call.
 */
package unnamed

object EntryHighlightColor : () -> Int {
    override fun invoke(): Int {
        return highlightColor()
    }

    private fun highlightColor(): Int = 0xff981f
}
