package unnamed

/**
 * Sprite id 2589 for the close control.
 */
object CloseSpriteId : () -> Int {
    override fun invoke(): Int {
        return spriteId()
    }

    private fun spriteId(): Int = 2589
}
