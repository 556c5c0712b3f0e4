package unnamed

/**
 * Sprite id 2588, the entry button's hover sprite.
 */
object EntryHoverSpriteId : () -> Int {
    override fun invoke(): Int {
        return spriteIdSecond()
    }

    /**
     * One above EntrySpriteId's 2587.
     */
    private fun spriteIdSecond(): Int = 2588
}
