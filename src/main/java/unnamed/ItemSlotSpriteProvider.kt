/*
 * Supplies the sprite id bound to each item slot by ItemSlotConfigurer.
 */
package unnamed

internal object ItemSlotSpriteProvider : () -> Int {
    override fun invoke(): Int = 0x9e3
}
