/*
 * Configures a sprite builder with sprite 2561 at fixed position 185, 7, whatever the index.
 */
package unnamed

object RowButtonSpriteConfigurer : (SpriteWidgetBuilder.SpriteConfig, Int) -> Unit {
    override fun invoke(builder: SpriteWidgetBuilder.SpriteConfig, index: Int) {
        builder.bindSpriteId { 2561 }
        builder.setPosition { WidgetPosition(185, 7) }
    }
}
