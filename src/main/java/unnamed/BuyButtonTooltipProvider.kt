/*
 * Supplies the buy button's tooltip string, which matches the buy label's text.
 */
package unnamed

internal object BuyButtonTooltipProvider : () -> String {
    override fun invoke(): String = "Buy"
}
