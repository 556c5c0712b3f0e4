package unnamed

import com.gallara.draw.Action

/**
 * Sprite buttons at a screen position (x is contentType, y is widgetId) that run setup when
 * clicked. Only TeleportMenu.addOptionButtons creates them, and nothing calls that or dispatches
 * clicks, so the buttons are only kept in the list.
 */
object ButtonFactory {
    class SpriteButton(
        val sprite: ImageBuffer?, val x: Int, val y: Int, val hoverSprite: ImageBuffer?,
        val action: Action, val onClick: () -> Unit,
    )

    val buttons = mutableListOf<SpriteButton>()

    fun create(
        text: ImageBuffer?, contentType: Int, widgetId: Int, color: ImageBuffer?,
        buttonType: Action, setup: () -> Unit,
    ) {
        buttons += SpriteButton(text, contentType, widgetId, color, buttonType, setup)
    }
}
