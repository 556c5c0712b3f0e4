/*
 * Supplies the buy label's text, which matches the button tooltip string.
 */
package unnamed

internal object BuyLabelTextProvider : () -> String {
    override fun invoke(): String = "Buy"
}
