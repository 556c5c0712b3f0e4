/*
 * Configures a button builder for one of two actions picked by index, drawing sprite, hover
 * sprite, offset position and tooltip from separate suppliers and adding white small text.
 */
package unnamed

import com.gallara.draw.widget.components.Text

class TeleportActionConfigurer(
        private val offsetX: Int,
        private val offsetY: Int
) : (WidgetBuilders.ButtonBuilder, Int) -> Unit {
    override fun invoke(builder: WidgetBuilders.ButtonBuilder, index: Int) {
        builder.setSpriteIdSupplier(TeleportActionSpriteId)
        builder.setHoverSpriteIdSupplier(TeleportActionHoverSpriteId)
        builder.setPosition(TeleportActionBounds(offsetX, offsetY))
        builder.setTooltipSupplier(TeleportActionLabel(index))
        builder.setTextBuilderLambda { textBuilder ->
            textBuilder.setText {
                // Index 0 gives "Add to coffer" and 1 gives "Edit teleport subtitles"; any other
                // index throws when the text is supplied.
                arrayOf("Add to coffer", "Edit teleport subtitles")[index]
            }
            textBuilder.setColor { 0xffffff }
            textBuilder.setFontType { Text.FontType.SMALL }
            textBuilder.setPosition { WidgetPosition(93, 9) }
        }
    }
}
