package unnamed

import com.gallara.draw.Action

/**
 * Sprite buttons at a screen position that run onClick when
 * clicked. Only TeleportMenu.addOptionButtons creates them, and nothing calls that or dispatches
 * clicks, so the buttons are only kept in the list.
 */
object ButtonFactory {
    /**
     * Holds the create arguments as given; either sprite may be null.
     */
    class SpriteButton(
        val sprite: ImageBuffer?, val x: Int, val y: Int, val hoverSprite: ImageBuffer?,
        val action: Action, val onClick: () -> Unit,
    )

    /**
     * create only appends; it never checks for an equal button already held.
     */
    val buttons = mutableListOf<SpriteButton>()

    fun create(
        sprite: ImageBuffer?, x: Int, y: Int, hoverSprite: ImageBuffer?,
        action: Action, onClick: () -> Unit,
    ) {
        buttons += SpriteButton(sprite, x, y, hoverSprite, action, onClick)
    }
}
