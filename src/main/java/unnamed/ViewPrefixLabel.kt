/*
 * Supplies the label text "View: " on every call; ViewPrefixSetup uses it.
 */
package unnamed

object ViewPrefixLabel : () -> String {
    override fun invoke(): String = viewPrefix()
    private fun viewPrefix(): String = "View: "
}
