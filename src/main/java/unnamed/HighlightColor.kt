/*
 * Supplies the same Int value 0xff981f as EntryHighlightColor; ViewPrefixSetup uses it.
 */
package unnamed

object HighlightColor : () -> Int {
    override fun invoke(): Int {
        return highlightColor()
    }

    private fun highlightColor(): Int = 0xff981f
}
