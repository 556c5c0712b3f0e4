/*
 * Configures a sprite slot by binding a fixed sprite id provider and bounds provider.
 */
package unnamed

/**
 * Called with a sprite config and an integer; binds both providers onto the config.
 */
internal object ItemSlotConfigurer : (SpriteWidgetBuilder.SpriteConfig, Int) -> Unit {
    override fun invoke(spriteConfig: SpriteWidgetBuilder.SpriteConfig, i: Int) {
        spriteConfig.bindSpriteId(ItemSlotSpriteProvider)
        spriteConfig.bindBounds(ItemSlotSpriteBoundsProvider)
    }
}
