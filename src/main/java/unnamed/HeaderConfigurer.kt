/*
 * Configures a sprite builder with sprite 2591 at a base position shifted by the constructor
 * offsets.
 */
package unnamed

class HeaderConfigurer(
        private val offsetX: Int,
        private val offsetY: Int
) : (SpriteWidgetBuilder.SpriteConfig, Int) -> Unit {
    override fun invoke(builder: SpriteWidgetBuilder.SpriteConfig, index: Int) {
        builder.bindSpriteId { 2591 }
        // Offsets 10 and -5 place the sprite at 311, 65.
        builder.setPosition { WidgetPosition(301 + offsetX, 70 + offsetY) }
    }
}
