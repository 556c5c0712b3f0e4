/*
 * Supplies a sprite id for the buy button, distinct from its normal sprite.
 */
package unnamed

internal object BuyButtonHoverSpriteProvider : () -> Int {
    override fun invoke(): Int = 0xa67
}
