package unnamed

/**
 * Sprite id 2588, passed as the entry button's offset code.
 */
object SpriteIdSecond : () -> Int {
    override fun invoke(): Int {
        return spriteIdSecond()
    }

    private fun spriteIdSecond(): Int = 2588
}
