package unnamed

/**
 * Sprite id 2590 for the teleport action buttons' hover state.
 */
object TeleportActionHoverSpriteId : () -> Int {
    /**
     * The hover sprite is 2590, one after the normal 2589 of TeleportActionSpriteId.
     */
    override fun invoke(): Int {
        return hoverSpriteId()
    }

    private fun hoverSpriteId(): Int = 2590
}
