/*
 * Supplies the buy button's normal sprite id, one below the hover id.
 */
package unnamed

internal object BuyButtonSpriteProvider : () -> Int {
    override fun invoke(): Int = 0xa66
}
