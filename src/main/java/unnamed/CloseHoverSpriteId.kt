package unnamed

/**
 * Sprite id 2590 for the close control's hover state.
 */
object CloseHoverSpriteId : () -> Int {
    override fun invoke(): Int {
        return hoverSpriteId()
    }

    private fun hoverSpriteId(): Int = 2590
}
