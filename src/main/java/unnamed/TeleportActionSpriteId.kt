package unnamed

/**
 * Sprite id 2589 for the two teleport action buttons.
 */
object TeleportActionSpriteId : () -> Int {
    /**
     * Returns 2589 on every call. The paired hover sprite is 2590.
     */
    override fun invoke(): Int {
        return spriteId()
    }

    private fun spriteId(): Int = 2589
}
