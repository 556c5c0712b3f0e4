package unnamed

/**
 * Sprite id 2587, the entry button's sprite.
 */
object EntrySpriteId : () -> Int {
    override fun invoke(): Int {
        return spriteId()
    }

    private fun spriteId(): Int = 2587
}
