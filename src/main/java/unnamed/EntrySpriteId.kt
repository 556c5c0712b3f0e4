package unnamed

/**
 * Sprite id 2587, the entry button's sprite.
 */
object EntrySpriteId : () -> Int {
    override fun invoke(): Int {
        return spriteIdFirst()
    }

    /**
     * One below the hover sprite, 2588.
     */
    private fun spriteIdFirst(): Int = 2587
}
