package unnamed

/**
 * Fixed five by five offset for the slot sprite.
 */
internal object ItemSlotSpriteBoundsProvider : () -> Position2 {
    override fun invoke(): Position2 = Position2(5, 5)
}
