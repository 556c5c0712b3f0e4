package unnamed

/**
 * Sprite id 2587, passed as the entry button's size code.
 */
object SpriteIdFirst : () -> Int {
    override fun invoke(): Int {
        return spriteIdFirst()
    }

    private fun spriteIdFirst(): Int = 2587
}
